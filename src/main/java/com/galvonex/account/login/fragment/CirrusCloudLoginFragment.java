/*
 * Drives a username-and-password login screen and hands the real sign-in work to a LoginPresenter.
 * Android calls onCreateView first, which builds the title bar, looks up the views, wires the
 * listeners and starts the entrance animations. onViewCreated then creates the presenter and
 * starts it. Tapping the button or the keyboard's next action validates both fields, saves the
 * credentials through doLogin and calls presenter.login(). The presenter reports back through the
 * LoginView callbacks (success, phone binding, verification code), and results from the activities
 * those callbacks open return through onActivityResult.
 */
package com.galvonex.account.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.EditTextUtils;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECVerificationCodeActivity;
import com.galvonex.account.login.activity.LoginActivity;

import config.AppConfig;

import store.AccountManager;
import store.LoginDataStore;

import account.AccountInfo;

import secure.AccountSecrets;

import statusbar.StatusBarUtils;

import contract.LoginView;

import presenter.LoginPresenter;

import keyboard.SoftKeyboardManager;

import animation.LoginAnimationHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shares phoneNumber, password, presenter, loginArgs and activity with LoginBaseFragment;
 * phoneNumber holds the account text from the last check or login and is what success and
 * verification callbacks report.
 */
public class CirrusCloudLoginFragment extends LoginBaseFragment implements LoginView, TextView.OnEditorActionListener {

    /**
     * Tracks which transformation the password field uses so each tap on the eye icon flips it and
     * swaps the icon to match.
     */
    private boolean isPasswordVisible = false; //文本是否可见 默认不可见

    private EditText accountInput;
    private EditText passwordInput;

    private View rootView;
    private LinearLayout mainEnterRoot;

    private ImageView passwordVisibleToggle;

    private TextView problemText;
    private Button nextButton;

    private LinearLayout accountLayout;

    private View imageView;

    private TextView forgetPasswordLink;
    private LinearLayout passwordLayout;
    private LinearLayout loginShowLayout;

    private RelativeLayout bottomLayout;

    private ImageView decorativeCircle73;
    private ImageView decorativeCircle60;
    private ImageView decorativeCircle44;
    private ImageView decorativeCircle67;

    /**
     * Called from onCreateView before bindListeners, which relies on rootView, accountInput and
     * nextButton being found here.
     */
    private void initViews(View view) {
        rootView = view.findViewById(R.id.root_view);
        nextButton = (Button) view.findViewById(R.id.btn_login_next);
        accountInput = (EditText) view.findViewById(R.id.et_number);
        accountInput.setHint(R.string.xtlogin_input_jdy_hint_txt);
        accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
        imageView = view.findViewById(R.id.view_image);
        passwordInput = (EditText) view.findViewById(R.id.password);
        passwordInput.setSingleLine(true);
        passwordInput.setSelectAllOnFocus(true);
        // Starts masked, matching isPasswordVisible's initial false.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //无法登录
        forgetPasswordLink = (TextView) view.findViewById(R.id.trouble_logging_click);
        forgetPasswordLink.setText(R.string.forget_password);
        forgetPasswordLink.setVisibility(View.GONE);

        //装饰背景
        decorativeCircle73 = view.findViewById(R.id.contact_login_circle_73);
        decorativeCircle60 = view.findViewById(R.id.contact_login_circle_60);
        decorativeCircle44 = view.findViewById(R.id.contact_login_circle_44);
        decorativeCircle67 = view.findViewById(R.id.contact_login_circle_67);

        mainEnterRoot = view.findViewById(R.id.contact_login_main_enter_root);
        passwordLayout = (LinearLayout) view.findViewById(R.id.password_layout);
        loginShowLayout = view.findViewById(R.id.login_show_lay);
        accountLayout = view.findViewById(R.id.ll_account_layout);
        problemText = (TextView) view.findViewById(R.id.tv_problem);
        problemText.setVisibility(View.GONE);
        //眼可见
        passwordVisibleToggle = view.findViewById(R.id.psw_visiable);
        passwordVisibleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the transformation can move the cursor, so both branches set the
                // selection back to the end of the text.
                if (isPasswordVisible) //隐藏
                {
                    isPasswordVisible = false;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.length());
                    passwordVisibleToggle.setImageResource(R.drawable.login_btn_eye_bukejian);

                } else //可见
                {
                    isPasswordVisible = true;
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.length());
                    passwordVisibleToggle.setImageResource(R.drawable.login_btn_eye_kejie);
                }
            }
        });

        //底部第三方登录入口
        bottomLayout = view.findViewById(R.id.login_bottom);
        // The third-party entries are built first and the JIND_DOU_YUN type is removed from them
        // afterwards.
        initThirdLogin(false, view);
        removeLoginType(LoginBaseFragment.LoginType.JIND_DOU_YUN);
        // The button starts disabled and only the two watchers below enable it.
        nextButton.setEnabled(false);
        passwordInput.setOnEditorActionListener(this);

        //设置登录按钮是否可点击
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply one rule: the button is enabled only when neither field is
                // empty, using raw untrimmed lengths. For example, account "ab" with an empty
                // password stays disabled, and typing "x" into the password enables it.
                if (s.length() <= 0) {
                    nextButton.setEnabled(false);
                } else {
                    if (accountInput.getText().length() <= 0) {
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                    }
                }
            }
        });
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    nextButton.setEnabled(false);
                } else {
                    if (passwordInput.getText().length() <= 0) {
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                    }
                }
            }
        });

    }

    /**
     * Trims before measuring, so a field holding only spaces counts as empty.
     */
    private boolean isEmpty(EditText et) {
        String text = et.getText().toString().trim();
        if (text == null || text.length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order, and each failure shows its own toast and returns false: empty
     * account, then empty password (only when isValidatePasswd is true), then account format.
     * phoneNumber is cleared first and set only on full success, so a failed check leaves it null.
     */
    private boolean validateInput(boolean isValidatePasswd) {
        phoneNumber = null;

        String inputValue = EditTextUtils.getText(accountInput);

        if (isEmpty(accountInput)) {
            ResourceUtils.showToast(getString(R.string.account_toast_1));
            accountInput.requestFocus();
            return false;
        }
        if (isValidatePasswd && isEmpty(passwordInput)) {
            ResourceUtils.showToast(getString(R.string.account_toast_2));
            return false;
        }
        //验证账号内容是否包含中文或特殊字符
        Pattern pwdPattern = Pattern.compile("[\\u4e00-\\u9fa5|%<>&\"\']");
        Matcher pwdMatcher = pwdPattern.matcher(inputValue);
        if (StringUtils2.isEmpty(inputValue) || inputValue.length() < 4 || inputValue.length() > 40 || pwdMatcher.find()) {
            ResourceUtils.showToast(getString(R.string.account_toast_3));
            return false;
        }

        phoneNumber = inputValue;
        return true;
    }

    @Override
    public void onLoginSuccess() {
        // Falls back to the stored bind phone when phoneNumber is blank, for example when the
        // login completed after a flow that never ran validateInput.
        if (StringUtils2.isBlank(phoneNumber)) {
            phoneNumber = UserPrefs.getBindPhone();
        }
        AccountManager.getInstance().put("login_user_name", AccountInfo.formatAccount(phoneNumber));

        //发送登录成功广播
        Intent intent = new Intent("com.dornemex.xt.login_succeed");
        activity.sendBroadcast(intent);
        AccountInfo.setLoginSource("youshang");
    }

    @Override
    public void openMobileBindInput() {
        Intent intent = new Intent(activity, MobileBindInputActivity.class);
        intent.putExtra("MobileBindFromWhere", 0);
        intent.putExtra("extra_activity_from", "activity_login_jdy");
        // Request code 10 is matched in onActivityResult, which runs doLogin again once binding
        // returns RESULT_OK.
        startActivityForResult(intent, 10);
    }

    /**
     * Does no validation itself. tryLogin validates first, but the request-code 10 path calls it
     * directly and reuses whatever the fields hold. Every store below is written before
     * presenter.login() runs, and the access token is emptied just before it. presenter is only
     * assigned in onViewCreated.
     */
    public void doLogin() {
        ActivityUtils.hideKeyboard(activity);

        // Assigns phoneNumber and saves it as the current input name in one statement.
        UserPrefs.setCurrentInputUserName(phoneNumber = EditTextUtils.getText(accountInput));
        AppConfig.saveLoginSession(activity, phoneNumber);

        password = passwordInput.getText().toString();
        UserPrefs.setLoginAccount(phoneNumber);

        AccountSecrets.savePassword(password);

        LoginDataStore.getInstance().setAccessToken("");

        presenter.login();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK goes straight to the base class, whatever its request
        // code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    doLogin();
                    break;
                case 2:
                    // For request code 2, the returned email is added to loginArgs and
                    // LoginActivity is reopened with EmailLoginFragment named as the fragment to
                    // show.
                    String email = data.getStringExtra("extra_email");

                    loginArgs.putString("extra_email", email);
                    loginArgs.putString("extra_show_fagment", EmailLoginFragment.class.getSimpleName());
                    ActivityLauncher.startActivityForResultWithAnim(activity, LoginActivity.class, loginArgs);
                    activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_contact_login_phonefragment, container, false);
        //设置全面屏模式
        ((LoginActivity) activity).setFullScreenMode(true);
        initTitleBar(view);
        initViews(view);
        bindListeners(view);
        // Pre-fills the account field when phoneNumber already holds a value. The watcher added in
        // initViews is already attached, so it updates the button state.
        if (!StringUtils2.isEmpty(phoneNumber)) {
            accountInput.setText(phoneNumber);
        }
        //背景动画
        LoginAnimationHelper.getInstance().showCircles(decorativeCircle73, decorativeCircle60, decorativeCircle44, decorativeCircle67);
        TextView tv_galvonex = view.findViewById(R.id.tv_galvonex);
        LinearLayout fl_phone = view.findViewById(R.id.fl_phone);
        LinearLayout ll_pwd_root = view.findViewById(R.id.ll_pwd_root);

        LoginAnimationHelper.getInstance().animateEntrance(tv_galvonex, fl_phone, ll_pwd_root, loginShowLayout, nextButton);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // thirdLoginHandler may never have been set, so it is checked for null before being
        // cancelled.
        if (thirdLoginHandler != null) {
            thirdLoginHandler.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter exists here because onViewCreated, which creates it, runs before onResume.
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is created and attached each time the view is created, after
        // onCreateView has finished wiring the views.
        presenter = new LoginPresenter(activity);
        presenter.attachView(this);

        presenter.setSource("youshang");

        presenter.start();
    }

    protected void bindListeners(View view) {
        ((LoginActivity) activity).addChangeEnvironment(view.findViewById(R.id.tv_galvonex));
        // The password field got this listener in initViews, so both inputs route the keyboard's
        // action key through onEditorAction.
        accountInput.setOnEditorActionListener(this);
        // The keyboard listener and the tap-to-hide handler are only registered when the layout
        // has a root_view.
        if (rootView != null) {
            //监听软键盘，显示方式
            SoftKeyboardManager.getInstance().registerListener(rootView, new SoftKeyboardManager.SoftKeyboardListener() {
                @Override
                public void onKeyboardShown(int h) {
                    // Both callbacks skip work while the fragment is hidden, so a hidden instance
                    // does not move the shared layout.
                    if (mainEnterRoot != null && !isHidden()) {
                        LoginAnimationHelper.getInstance().animateLayout(mainEnterRoot, null, null);
                    }
                }

                @Override
                public void onKeyboardHidden() {
                    if (mainEnterRoot != null && !isHidden()) {
                        LinearLayout.LayoutParams rootViewGroup = (LinearLayout.LayoutParams) mainEnterRoot.getLayoutParams();
                        // Converting 0 dp gives 0 px, so this puts the top margin of the main
                        // entry block back to zero once the keyboard closes.
                        rootViewGroup.setMargins(0, ImageUtils.dpToPx(activity, 0.0f), 0, 0);
                        mainEnterRoot.setLayoutParams(rootViewGroup);
                    }
                }

                @Override
                public void onKeyboardChanged() {
                }
            });
            //实现root view的点击事件，隐藏键盘
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.hideKeyboard(activity);
                }
            });

        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before validation so a failing check's toast shows on an
                // uncovered screen.
                ActivityUtils.hideKeyboard(activity);
                tryLogin();
            }
        });

    }

    /**
     * Gives an empty, transparent title bar with no left button, drawn under an immersive
     * transparent status bar.
     */
    protected void initTitleBar(View view) {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.titlebar);

        titleBar.setTopTitle("");
        titleBar.setLeftBtnStatus(View.INVISIBLE);
        titleBar.setRightBtnTextColor(R.color.fc6);

        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(View.GONE);
        titleBar.setFullScreenBar(getHostActivity());
        //沉浸式状态栏模式
        StatusBarUtils.setStatusBar(getHostActivity(), R.color.transparent, true);

    }

    /**
     * Running doLogin only after validateInput(true) passes makes sure phoneNumber is set and both
     * fields are filled before the presenter is called.
     */
    public void tryLogin() {
        if (validateInput(true)) {
            doLogin();
        }
    }

    @Override
    public void saveLoginUserName(String loginUserName) {
        // Writes the same key and formatted value as onLoginSuccess.
        AccountManager.getInstance().put("login_user_name", AccountInfo.formatAccount(phoneNumber));
    }

    @Override
    public void openVerificationCode() {
        // Sends the current phoneNumber, the "active" action and activeToken to the verification
        // screen through the shared loginArgs bundle; extra_send_flag is put in explicitly as
        // null.
        action = "active";
        loginArgs.putString("mPhone", phoneNumber);
        loginArgs.putString("action", action);
        loginArgs.putString("extra_send_flag", null);
        loginArgs.putString("extra_login_activetoken", activeToken);
        ActivityLauncher.startActivityWithAnim(activity, ECVerificationCodeActivity.class, loginArgs);
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    @Override
    public void onPhoneChanged(String phone) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT starts a login, from either input; every other action is ignored.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                tryLogin();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the editor's default handling of the
        // action still runs after tryLogin.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
