/*
 * Runs the email-and-password login form inside a layout shared with the phone login, after hiding
 * its country-code picker and forget-password link. onCreateView builds the title bar, inputs and
 * listeners in that order, because the keyboard animations read titleBar. onViewCreated then
 * creates the presenter that onResume and attemptLogin rely on. The Login button is enabled only
 * while both fields hold text. attemptLogin checks the input, stores the account name and
 * password, and hands off to presenter.login(); the success callbacks cache the user name and send
 * a broadcast.
 */
package com.galvonex.account.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECRegisterRealActivity;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.activity.LoginForgetPasswordActivity;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.ResourceUtils;
import util.StringUtils2;
import util.ToastUtils;

import statusbar.StatusBarUtils;

import store.AccountManager;
import config.AppConfigManager;
import store.LoginDataStore;

import config.AppConfig;
import account.AccountInfo;
import secure.AccountSecrets;

import java.util.regex.Pattern;

import dialog.DialogHelper;

import presenter.LoginPresenter;

import keyboard.SoftKeyboardManager;

import animation.LoginAnimationHelper;

/**
 * Editor actions from both fields come back to onEditorAction, so the keyboard's Next and Go keys
 * drive focus and login.
 */
public class EmailLoginFragment extends LoginBaseFragment implements TextView.OnEditorActionListener {
    TitleBar titleBar = null;
    private EditText emailInput;
    private EditText passwordInput;
    private TextView forgetPasswordView;
    private Button loginButton;
    private LinearLayout passwordLayout;
    private ImageView passwordToggle;
    private LinearLayout accountLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout loginShowLayout;
    private View rootView;
    private LinearLayout mainEnterLayout;
    private ImageView contactCircle73Image, contactCircle60Image, contactCircle44Image, contactCircle67Image;
    private View imageContainer;
    /**
     * email holds the last value read by attemptLogin and is what notifyLoginSucceed caches;
     * loginSource is never assigned here, so setLoginSource receives whatever it holds.
     */
    private String email, loginSource;
    /**
     * Compiled lazily on the first attemptLogin that gets past the empty checks, then reused.
     */
    private Pattern emailPattern;
    /**
     * Tracks whether the password is shown as plain text; the eye toggle flips it and the
     * transformation method together.
     */
    private boolean passwordVisible = false;
    private LoginDataStore loginManager = LoginDataStore.getInstance();
    private AppConfigManager appConfigManager = AppConfigManager.getInstance();
    /**
     * Hides the keyboard before attemptLogin so any error dialog is not covered by it.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login_next:
                    ActivityUtils.hideKeyboard(activity);
                    attemptLogin();
                    break;
            }
        }
    };

    /**
     * Called at the end of view setup to open the keyboard on the email field.
     */
    private void showInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(emailInput, 0);
    }

    private void initEmailViews(View view) {


        // The shared layout has a country-code chooser that has no use for an email address.
        view.findViewById(R.id.ll_choose_code).setVisibility(View.GONE);

        rootView = view.findViewById(R.id.root_view);

        emailInput = view.findViewById(R.id.et_number);
        // Makes the email field fill its parent with zero margins inside the row that held the
        // phone number.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        buttonParams.setMargins(0, 0, 0, 0);
        emailInput.setLayoutParams(buttonParams);

        emailInput.setHint(R.string.account_50);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setSingleLine(true);
        // Caps the typed email at 50 characters.
        emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        passwordInput = view.findViewById(R.id.password);
        passwordInput.setSingleLine(true);
        // Selecting all on focus lets a returning user overwrite a kept password in one go.
        passwordInput.setSelectAllOnFocus(true);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        loginButton = view.findViewById(R.id.btn_login_next);
        loginButton.setOnClickListener(loginClickListener);

        forgetPasswordView = view.findViewById(R.id.trouble_logging_click);
        // Hidden here, though bindEvents still gives it a click handler that opens the
        // forget-password screen.
        forgetPasswordView.setVisibility(
                View.GONE
        );

        imageContainer = view.findViewById(R.id.view_image);
        contactCircle73Image = view.findViewById(R.id.contact_login_circle_73);
        contactCircle60Image = view.findViewById(R.id.contact_login_circle_60);
        contactCircle44Image = view.findViewById(R.id.contact_login_circle_44);
        contactCircle67Image = view.findViewById(R.id.contact_login_circle_67);
        mainEnterLayout = view.findViewById(R.id.contact_login_main_enter_root);


        passwordLayout = view.findViewById(R.id.password_layout);
        loginShowLayout = view.findViewById(R.id.login_show_lay);
        accountLayout = view.findViewById(R.id.ll_account_layout);


        passwordToggle = view.findViewById(R.id.psw_visiable);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordInput.setTransformationMethod(
                            PasswordTransformationMethod.getInstance()
                    );
                    // Moves the cursor to the end after the transformation is swapped, so typing
                    // continues after the last character.
                    passwordInput.setSelection(passwordInput.length());

                    passwordToggle.setImageResource(R.drawable.login_btn_eye_bukejian);
                } else {
                    passwordVisible = true;
                    passwordInput.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance()
                    );
                    passwordInput.setSelection(passwordInput.length());

                    passwordToggle.setImageResource(R.drawable.login_btn_eye_kejie);
                }
            }
        });


        bottomLayout = view.findViewById(
                R.id.login_bottom
        );
        // false is the isFromCore flag; the base hides the third-party login row.
        initThirdLogin(false,
                view
        );
        // Keeps EMAIL out of the list the "more" dialog offers, since this screen already is the
        // email login.
        removeLoginType(LoginType.EMAIL);
    }


    //绑定事件
    private void bindEvents(View view) {
        final TextView viewById = view.findViewById(R.id.tv_galvonex);
        //添加更换环境功能
        ((LoginActivity) activity).addChangeEnvironment(viewById);

        emailInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        // the layout, shared with the phone and cloud logins, asks Next of the password: this form logs in on Go
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_GO);

        if (rootView != null) {
            // Shown and hidden events drive the entry animations of the form and the title bar
            // buttons; both are skipped while the fragment is hidden or the main layout is
            // missing. titleBar must already be set, which initTitleBar does first.
            SoftKeyboardManager.getInstance().register(rootView, new SoftKeyboardManager.KeyboardListener() {
                @Override
                public void onKeyboardStateChanged() {
                }

                @Override
                public void onKeyboardHidden() {
                    if (mainEnterLayout == null || EmailLoginFragment.this.isHidden())
                        return;
                    LoginAnimationHelper.getInstance().playKeyboardHiddenAnimation(mainEnterLayout, titleBar.getTopLeftBtn(), titleBar.getBtnRightRegister());
                }

                @Override
                public void onKeyboardShown(int visibilityP) {
                    if (mainEnterLayout == null || EmailLoginFragment.this.isHidden())
                        return;
                    LoginAnimationHelper.getInstance().playKeyboardShownAnimation(mainEnterLayout, titleBar.getTopLeftBtn(), titleBar.getBtnRightRegister());
                }
            });

            // A tap on empty space around the fields dismisses the keyboard.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.hideKeyboard(activity);
                }
            });
        }

        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Request code 2 is the one onActivityResult handles, and the false flag marks the
                // reset as not being by phone.
                loginArgs.putBoolean("extra_phone_forget", false);
                loginArgs.putString("extra_phone_no", null);
                ActivityLauncher.startActivityForResult(activity, LoginForgetPasswordActivity.class, loginArgs, 2);
                activity.overridePendingTransition(com.nbg.melvenix.client.R.anim.activity_in_from_right, com.nbg.melvenix.client.R.anim.hold);
            }
        });
        // Starts disabled; the two watchers below enable it once both fields have text.
        loginButton.setEnabled(false);


        passwordInput.setOnEditorActionListener(this);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    loginButton.setEnabled(false);
                } else {
                    Editable e = emailInput.getText();
                    if (e.length() <= 0) {
                        loginButton.setEnabled(false);
                    } else {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the password watcher: either field can be edited last, so each
                // re-checks the other.
                if (s.length() <= 0) {
                    loginButton.setEnabled(false);
                } else {

                    Editable e = passwordInput.getText();
                    if (e.length() <= 0) {
                        loginButton.setEnabled(false);
                    } else {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });

    }


    /**
     * Stores the email in the account store under the login user name key, formatted by
     * AccountInfo, then broadcasts that login succeeded.
     */
    private void notifyLoginSucceed() {
        // 缓存登录成功的邮箱
        AccountManager.getInstance().putString("login_user_name", AccountInfo.formatUserName(email));
        activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }

    @Override
    public void onLoginSuccess() {
        // 登录成功
        notifyLoginSucceed();
        AccountInfo.setLoginExtra("");
    }

    @Override
    public void onLoginSuccessAndJump(String jumpUrl) {
        // 登录成功
        notifyLoginSucceed();
        // jumpUrl is ignored; the navigator decides where to go after login.
        launcher.LoginNavigator.getInstance().navigateAfterLogin(activity, false);
    }

    @Override
    public void onLoginRedirect(String jumpUrl) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of the forget-password screen: a non-empty returned email fills the email
                // field and a toast is shown; other codes and non-OK results go to the superclass.
                case 2:
                    String email = data.getStringExtra("extra_email");
                    if (!TextUtils.isEmpty(email)) {
                        emailInput.setText(email);
                        ToastUtils.showToast(activity, getString(R.string.toast_78), 1);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //绘制页面
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Each of the three init calls depends on the one before: bindEvents uses views found by
        // initEmailViews and the title bar from initTitleBar.
        View view = inflater.inflate(R.layout.act_contact_login_phonefragment, container, false);


        ((LoginActivity) activity).setImmersiveMode(true);

        initTitleBar(view);
        initEmailViews(view);
        bindEvents(view);

        showInputKeyboard();


        // An email passed in the launching intent pre-fills the field, with a toast telling the
        // user.
        String email = activity.getIntent().getStringExtra("extra_email");
        if (!TextUtils.isEmpty(email)) {
            ToastUtils.showToast(activity, getString(R.string.toast_79), 1);
            emailInput.setText(email);
        }

        LoginAnimationHelper.getInstance().startCircleAnimation(contactCircle73Image, contactCircle60Image, contactCircle44Image, contactCircle67Image);

        LoginAnimationHelper.getInstance().startEnterAnimation((TextView) view.findViewById(R.id.tv_galvonex), (LinearLayout) view.findViewById(R.id.fl_phone), (LinearLayout) view.findViewById(R.id.ll_pwd_root), loginShowLayout, loginButton);

        return view;
    }


    /**
     * Next moves focus to the password and Go tries to log in; other actions do nothing. The
     * method returns false in every case.
     */
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean handled = false;
        switch (id) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordInput.requestFocus();
                break;
            case EditorInfo.IME_ACTION_GO:
                attemptLogin();
                break;
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Unless remembering passwords is on, the password field is cleared each time the screen
        // comes back.
        if (!appConfigManager.isRememberPassword()) {
            passwordInput.setText("");
        }

        ((LoginPresenter) presenter).resume();
    }

    @Override
    public void goToVerifyCode() {
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is attached each time the view is created; onResume and attemptLogin use
        // it.
        presenter = new LoginPresenter(activity);
        presenter.attachView(this);
        presenter.start();
    }


    public void attemptLogin() {
        hideKeyboard();
        email = emailInput.getText().toString();
        password = passwordInput.getText().toString();
        if (StringUtils2.isEmpty(email)) {
            DialogHelper.showAlert(activity, ResourceUtils.getStringRes(R.string.account_49));
            return;
        }

        if (StringUtils2.isEmpty(password)) {
            DialogHelper.showAlert(activity, ResourceUtils.getStringRes(R.string.alert_password_is_empty));
            return;
        }

        if (emailPattern == null) emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        if (!emailPattern.matcher(email).matches()) {
            DialogHelper.showAlert(activity, ResourceUtils.getStringRes(R.string.account_48));
            return;
        }

        // Only valid input reaches here. The email is stored as the current input name, the saved
        // login name and the login account, and the password goes to AccountSecrets, all before
        // the presenter is called.
        UserPrefs.setCurrentInputUserName(email);
        AppConfig.saveLoginName(activity, email);
        loginManager.setLoginSource(loginSource);
        UserPrefs.setLoginAccount(email);
        AccountSecrets.savePassword(password);

        // The base class keeps the account in phoneNumber, so the email is copied there before
        // presenter.login().
        phoneNumber = email;
        presenter.login();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        final View focusV = activity.getCurrentFocus();
        // Does nothing when no view has focus, since the hide call needs that view's window token.
        if (focusV != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(focusV.getWindowToken(), 0);
        }
    }


    /**
     * Makes the bar transparent and full screen, with no title, a hidden left button and no
     * divider. The register button takes the right slot in place of the standard top-right button
     * and opens ECRegisterRealActivity with a slide-in transition.
     */
    protected void initTitleBar(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTopTitle("");
        titleBar.setLeftBtnStatus(View.INVISIBLE);
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(View.GONE);


        titleBar.setRightBtnText(ResourceUtils.getStringRes(R.string.btn_dialog_register));
        titleBar.getTopRightBtn().setVisibility(View.GONE);
        titleBar.getBtnRightRegister().setVisibility(View.VISIBLE);
        titleBar.getBtnRightRegister().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, ECRegisterRealActivity.class);
                startActivity(it);
                activity.overridePendingTransition(com.nbg.melvenix.client.R.anim.activity_in_from_right, com.nbg.melvenix.client.R.anim.hold);
            }
        });
        titleBar.setFullScreenBar(getHostActivity());
        StatusBarUtils.setStatusBarColor(getHostActivity(), R.color.transparent, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
