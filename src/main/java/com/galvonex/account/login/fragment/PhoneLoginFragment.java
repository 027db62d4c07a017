/*
 * Runs a sign-in screen that takes an account or phone number and a password. onCreateView builds
 * the title bar, the fields and their listeners, the country-code selector and the animations, and
 * onViewCreated then creates the LoginPresenter that carries out the sign-in. The login button, or
 * the Next editor action on either field, calls login(); it validates the input, refreshes the
 * user agent and passes to doLogin(), which formats the account with the selected country code,
 * stores it and the password, and calls presenter.login(), sometimes after a VPN module has signed
 * in first. The overridden hooks onLoginSuccess, saveLoginUserName, goToActive and
 * goToActiveWithPhone read the inherited phoneNumber field set along that path, and they write
 * into the shared loginArgs bundle before opening other screens.
 */
package com.galvonex.account.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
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

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECRegisterRealActivity;
import com.galvonex.account.login.activity.ECVerificationCodeActivity;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.care.service.ICareService;
import com.galvonex.config.FeatureConfigsManager;
import com.galvonex.language.ChangeLanguageActivity;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.sandbox.auth.ISandbox;
import com.galvonex.ui.dialog.CommonDialog;
import com.galvonex.utils.ConfigLoader;
import com.galvonex.utils.ConfigTask;
import com.galvonex.vpn.base.IVpn;
import com.galvonex.web.ui.LightAppUIHelper;
import com.galvonex.module.sdk.ModuleLoader;

import app.util.AccountFormatter;
import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.EditTextUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import config.AppConfig;

import app.account.login.CountryCodeSelector;

import keyboard.SoftKeyboardManager;

import store.AccountManager;
import store.LoginDataStore;
import account.AccountInfo;
import secure.AccountSecrets;
import account.AccountUtils;
import useragent.UserAgentHelper;
import sandbox.SandboxAuthCallback;
import callback.LoginCallback;
import animation.LoginAnimationHelper;
import presenter.LoginPresenter;
import statusbar.StatusBarUtils;

/**
 * Implements OnEditorActionListener so that the phone field and the password field both send their
 * keyboard actions to the single onEditorAction below.
 */
public class PhoneLoginFragment extends LoginBaseFragment implements TextView.OnEditorActionListener {
    private View rootView;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private View viewImage;
    private RelativeLayout bottomLayout;
    private TextView forgetText;
    private ImageView contactCircle73Image;
    private ImageView contactCircle60Image;
    private ImageView contactCircle44Image;
    private ImageView contactCircle67Image;
    private LinearLayout mainEnterRoot; // 登录和输入框的布局
    private Button loginButton; // 下一步按钮
    /**
     * Starts false to match initViews, which masks the password with PasswordTransformationMethod;
     * the eye toggle flips this flag and the transformation together.
     */
    private boolean passwordVisible = false;
    private LinearLayout passwordLayout;
    private ImageView passwordToggle;
    /**
     * Set from the selector's code in onActivityCreated and from the selector result for request
     * 118; onTextChanged is the only code that reads it.
     */
    private boolean isChinaNumber = true; // 是否为中国号码
    /**
     * Created in onCreateView only after initViews and initListeners have run, so those two
     * methods must not use it; setupViews and the lifecycle callbacks after it can.
     */
    private CountryCodeSelector countryHelper;
    private LinearLayout loginShowLayout;
    private LinearLayout accountLayout;

    /**
     * Assigned in initTitleBar, which runs before initListeners, because the keyboard callbacks
     * registered there dereference it.
     */
    private TitleBar titleBar = null;

    /**
     * Trims before measuring, so a field that holds only spaces counts as empty here even though
     * the text watchers enable the button for it.
     */
    private boolean isEmpty(EditText et) {
        String text = et.getText().toString().trim();
        return text == null || text.length() <= 0;
    }

    /**
     * Resets phoneNumber to null first, so any failed check leaves it null. The phone field is
     * checked first (toast plus focus); the password is checked only when isLogin is true. For
     * example, phone "abc" with an empty password gives false with the password toast, and
     * phoneNumber stays null. On success phoneNumber holds the raw text from EditTextUtils, not
     * yet formatted.
     */
    private boolean checkInput(boolean isLogin) {
        phoneNumber = null;
        String account = EditTextUtils.getText(phoneEdit);
        if (isEmpty(phoneEdit)) { // 手机帐号不能为空
            ResourceUtils.showToast(ResourceUtils.getString(R.string.toast_error_phone_number_can_not_empty));
            phoneEdit.requestFocus();
            return false;
        }
        if (isLogin && isEmpty(passwordEdit)) { // 密码不能为空
            ResourceUtils.showToast(ResourceUtils.getString(R.string.account_toast_2));
            return false;
        }
        // This last test uses the untrimmed value from EditTextUtils rather than the trimmed text
        // that isEmpty checked.
        if (!StringUtils2.isEmpty(account)) {
            phoneNumber = account;
            return true;
        } else { // 登录传入的参数格式不正确
            ResourceUtils.showToast(ResourceUtils.getString(R.string.toast_error_phone_number_invalid));
            return false;
        }
    }

    // 校验输入，通过后登录
    private void login() {
        // Only input that passes checkInput reaches the network path; a failure has already shown
        // its toast.
        if (checkInput(true)) {
            // 校验通过
            UserAgentHelper.refresh();
            // Refreshes the user agent and pushes it into NetManager before doLogin, so the login
            // request goes out with the current value.
            NetManager.getInstance().resetUserAgent(UserAgentHelper.getUserAgent()); //重置UA
            doLogin();
        }
    }


    // 处理 Intent 中传入的错误信息
    private void showErrorDialog(Intent data) {
        // Called from onActivityCreated with the host activity's intent; a null intent or an empty
        // "extra_error_msg" shows no dialog.
        if (data == null)
            return;

        String msg = data.getStringExtra("extra_error_msg");
        final boolean wipe = data.getBooleanExtra("bad_token_kick_out_is_user_info_wiped", false);
        if (TextUtils.isEmpty(msg))
            return;
        // The dialog cannot be cancelled, so the user has to press the positive button, which
        // passes the captured wipe flag to onErrorDialogConfirm.
        new CommonDialog.Builder(activity).setMessage(msg).setPositiveListener(v -> onErrorDialogConfirm(wipe, v)).setCancelable(false).show();
    }

    /**
     * Hides the title buttons, the bottom layout, the help row, the forgot-password link and the
     * problem link first, then shows them again according to feature flags. login_show_lay becomes
     * visible if either enableCodeLogin is on or loginFieldPasswordUrl is set. This runs after
     * countryHelper exists, so the non-null branch below is taken.
     */
    private void setupViews(View view) {
        TitleBar title = (TitleBar) view.findViewById(R.id.titlebar);
        title.getTopRightBtn().setVisibility(View.GONE);
        title.getTopLeftBtn().setVisibility(View.GONE);
        view.findViewById(R.id.layout_login_bottom_layout).setVisibility(View.GONE);
        view.findViewById(R.id.login_show_lay).setVisibility(View.GONE);
        forgetText.setVisibility(View.GONE);
        problemView.setVisibility(View.GONE);
        // 登录时默认不显示设置按钮 和注册按钮
        if (countryHelper != null) {
            // With the selector present, the code chooser is hidden and the phone field becomes
            // plain text with a mixed-account hint, full width and no margins, so entries are not
            // limited to digits.
            countryHelper.hideChooseCode();
            phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneEdit.setHint(R.string.contact_login_mix_input_account);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            phoneEdit.setLayoutParams(params);
        }
        // enableCodeLogin 开关打开，显示忘记密码入口
        boolean enableCodeLogin = FeatureConfigsManager.getInstance().getBoolean("enableCodeLogin", false);
        if (enableCodeLogin) {
            view.findViewById(R.id.login_show_lay).setVisibility(View.VISIBLE);
            forgetText.setVisibility(View.VISIBLE);
        }
        // loginFieldPasswordUrl 不为空，显示常见问题入口
        final String passwordUrl = FeatureConfigsManager.getInstance().getString("loginFieldPasswordUrl", null);
        if (!TextUtils.isEmpty(passwordUrl)) {
            view.findViewById(R.id.login_show_lay).setVisibility(View.VISIBLE);
            problemView.setVisibility(View.VISIBLE);
            problemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the configured help URL in the host activity; the URL is captured
                    // once, when setupViews runs.
                    LightAppUIHelper.goToUrl(getHostActivity(),passwordUrl);
                }
            });
        }

        final String sandboxServerUrl = "";
        if (!TextUtils.isEmpty(sandboxServerUrl)) {
            ISandbox iSandbox = ModuleLoader.loadModule(ISandbox.class, activity.getClassLoader());
            if (iSandbox != null) {
                Log.e("ISandbox", "ISandbox auth coming now!!!");
                passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100) {
                }});
                iSandbox.auth(activity, new SandboxAuthCallback() {
                });
            } else {
                Log.e("ISandbox", "can not find ISandbox auth impl !!!");
            }
        }
    }


    /**
     * Looks up and sets up the views that listeners and animations use later. rootView is taken
     * from the activity first so the keyboard listener follows the whole window, and falls back to
     * the fragment's own view. The password field is masked, single-line and selects all of its
     * text on focus.
     */
    private void initViews(View view) {
        rootView = activity.findViewById(R.id.root_view);
        if (rootView == null)
            rootView = view.findViewById(R.id.root_view);
        loginButton = (Button) view.findViewById(R.id.btn_login_next);
        phoneEdit = (EditText) view.findViewById(R.id.et_number);
        viewImage = view.findViewById(R.id.view_image);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.login_bottom);
        passwordEdit = (EditText) view.findViewById(R.id.password);
        passwordEdit.setSingleLine(true);
        passwordEdit.setSelectAllOnFocus(true);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        forgetText = (TextView) view.findViewById(R.id.trouble_logging_click);

        forgetText.setText(R.string.forget_password);
        contactCircle73Image = (ImageView) view.findViewById(R.id.contact_login_circle_73);
        contactCircle60Image = (ImageView) view.findViewById(R.id.contact_login_circle_60);
        contactCircle44Image = (ImageView) view.findViewById(R.id.contact_login_circle_44);
        contactCircle67Image = (ImageView) view.findViewById(R.id.contact_login_circle_67);
        mainEnterRoot = (LinearLayout) view.findViewById(R.id.contact_login_main_enter_root);
        passwordLayout = (LinearLayout) view.findViewById(R.id.password_layout);
        loginShowLayout = (LinearLayout) view.findViewById(R.id.login_show_lay);
        accountLayout = view.findViewById(R.id.ll_account_layout);
        accountLayout.setVisibility(View.VISIBLE);
        // The toggle swaps the masking method and the eye icon, then moves the cursor to the end
        // of the text so typing continues after the last character.
        passwordToggle = view.findViewById(R.id.psw_visiable);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.length());
                    passwordToggle.setImageResource(R.drawable.login_btn_eye_bukejian);
                } else {
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.length());
                    passwordToggle.setImageResource(R.drawable.login_btn_eye_kejie);
                }
            }
        });
        initThirdLogin(false, view);

        setLoginType(LoginType.PHONE);
        // Disabled at start because both fields are empty; only the two text watchers below enable
        // it.
        loginButton.setEnabled(false);

        passwordEdit.setOnEditorActionListener(this);
        // The button is enabled only while both fields have at least one character. This watcher
        // and the phone watcher apply the same rule, so the order of typing does not matter: phone
        // "138" with password "" is disabled, and typing "a" into the password enables it. Lengths
        // are not trimmed here.
        passwordEdit.addTextChangedListener(new TextWatcher() {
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
                    if (phoneEdit.getText().length() <= 0) {
                        loginButton.setEnabled(false);
                    } else {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isChinaNumber) {
                    if (count > 0 && count < 13) {
                    }
                } else if (count > 0) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the password watcher: clearing the phone field disables the button even
                // when a password is present.
                if (s.length() <= 0) {
                    loginButton.setEnabled(false);
                } else {
                    if (passwordEdit.getText().length() <= 0) {
                        loginButton.setEnabled(false);
                    } else {
                        loginButton.setEnabled(true);
                    }
                }
            }
        });

    }

    /**
     * Uses the bound phone from UserPrefs when phoneNumber is blank, for example when the login
     * did not go through checkInput. It stores the normalized account under "login_user_name",
     * sends a login broadcast, and then resets the account state with an empty string.
     */
    @Override
    public void onLoginSuccess() {
        //在这里进行登录成功后的业务流程
        if (StringUtils2.isBlank(phoneNumber)) {
            phoneNumber = UserPrefs.getBindPhone();
        }
        AccountManager.getInstance().putString("login_user_name",
                AccountInfo.normalizeAccount(phoneNumber));
        activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        AccountInfo.updateState("");
    }

    /**
     * Opens the verification-code screen in "active" mode. A non-empty token is sent as "mPhone";
     * otherwise the entered phoneNumber is used. "extra_send_flag" is cleared and the inherited
     * activeToken is passed along.
     */
    @Override
    public void goToActiveWithPhone(String token) {
        // Returns without doing anything when the fragment has no activity, because the launch and
        // the transition below both need it.
        if (activity == null) return;
        action = "active";
        if (!TextUtils.isEmpty(token)) {
            loginArgs.putString("mPhone", token);
        } else {
            loginArgs.putString("mPhone", phoneNumber);
        }
        loginArgs.putString("action", action);
        loginArgs.putString("extra_send_flag", null);
        loginArgs.putString("extra_login_activetoken", activeToken);
        ActivityLauncher.launch(activity, ECVerificationCodeActivity.class, loginArgs);
        // overridePendingTransition has to come right after the launch to apply the slide-in
        // animation to that launch.
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }


    /**
     * Fills the form from a phoneNumber already set in the inherited state; this runs after
     * onCreateView, so countryHelper exists. A value such as "+86-13800000000" splits at the first
     * dash: the code "+86" goes to the selector, "13800000000" goes to the field, and
     * isChinaNumber becomes true. A value without a dash is put into the field whole.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!StringUtils2.isEmpty(phoneNumber)) {
            int idx = phoneNumber.indexOf("-");
            if (idx >= 0) {
                String account = phoneNumber.substring(idx + 1);
                countryHelper.setCode(phoneNumber.substring(0, idx));
                String areaCode = countryHelper.getCode();
                // Compares the code the selector reports after setCode, not the substring, so the
                // flag follows whatever code the selector actually kept.
                isChinaNumber = "+86".equals(areaCode);
                phoneEdit.setText(account);
            } else {
                phoneEdit.setText(phoneNumber);
            }
        }
        if (!StringUtils2.isEmpty(countryName)) {
            countryHelper.setCountry(countryName);
        }
        // Shows any error message passed in the launching intent after the form has been filled.
        showErrorDialog(activity.getIntent());
    }

    /**
     * Ignores userId and stores the normalized phoneNumber under the same key that onLoginSuccess
     * writes.
     */
    @Override
    public void saveLoginUserName(String userId) {
        AccountManager.getInstance().putString("login_user_name",
                AccountInfo.normalizeAccount(phoneNumber));
    }

    /**
     * Results that are not RESULT_OK go straight to the superclass. Request 2 takes an email and
     * relaunches LoginActivity with EmailLoginFragment to show; request 118 is the country-code
     * picker. Every other code goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case 2:
                // For request 2, data must be non-null, because getStringExtra is called on it
                // without a check.
                String email = data.getStringExtra("extra_email");
                loginArgs.putString("extra_email", email);
                loginArgs.putString("extra_show_fagment", EmailLoginFragment.class.getSimpleName());
                ActivityLauncher.relaunch(activity, LoginActivity.class, loginArgs);
                activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                break;
            case 118:
                // The selector reads the chosen country from the result and reports whether it is
                // a China number; the phone field is then reformatted for that choice.
                boolean chinaNumber = countryHelper.onActivityResult(requestCode, resultCode, data);
                isChinaNumber = chinaNumber;
                countryHelper.formatPhoneInput(phoneEdit, chinaNumber);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * The order of calls matters: initTitleBar sets titleBar and initViews sets the fields before
     * initListeners uses both. countryHelper is created after them and before setupViews, so
     * setupViews switches the phone field to free text, and the presenter is only created later in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_contact_login_phonefragment, container, false);
        ((LoginActivity) activity).showPhoneLogin(true);
        initTitleBar(view);// 标题栏
        initViews(view);
        initListeners(view);// 点击事件
        countryHelper = new CountryCodeSelector(activity);
        countryHelper.bindViews(view);
        countryHelper.setFragment(this);
        LoginAnimationHelper.getInstance().startCircleAnimation(contactCircle73Image, contactCircle60Image, contactCircle44Image, contactCircle67Image);
        LoginAnimationHelper.getInstance().startEnterAnimation((TextView) view.findViewById(R.id.tv_galvonex), (LinearLayout) view.findViewById(R.id.fl_phone), (LinearLayout) view.findViewById(R.id.ll_pwd_root), loginShowLayout, loginButton);
        setupViews(view); // 设置UI
        ConfigLoader.getInstance().execute(ConfigTask::run);
        // When the launching intent carries both "account" and "password", the fields are filled
        // and the login button is clicked after 200 ms. The click follows the same listener path
        // as a tap, including checkInput.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("account") && activity.getIntent().hasExtra("password")) {
            phoneEdit.setText(activity.getIntent().getStringExtra("account"));
            passwordEdit.setText(activity.getIntent().getStringExtra("password"));
            loginButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginButton.performClick();
                }
            }, 200);
        }
        return view;
    }

    /**
     * Cancels any pending third-party login on destroy so it cannot call back into the destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (thirdLoginHandler != null) {
            thirdLoginHandler.cancel();
        }
    }


    /**
     * Both fields share this handler, and only IME_ACTION_NEXT starts a login. Returning false
     * lets the editor also run its default handling for the action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            login();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created in onViewCreated, which always comes before onResume, so it is
        // non-null here.
        presenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Runs after onCreateView, so the presenter is attached to a fragment whose views are already
     * set up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new LoginPresenter(activity);
        presenter.attachView(this);
        presenter.start();
    }

    /**
     * Public, so callers can start a login without checkInput. It rebuilds phoneNumber from the
     * field, formats it with the selected country code, and saves that value under several
     * UserPrefs keys and in AppConfig. It puts the raw password into AccountSecrets before
     * starting the presenter.
     */
    public void doLogin() {
        ActivityUtils.hideSoftInput(activity);
        String number = EditTextUtils.getText(phoneEdit);
        phoneNumber = number;
        // Overwrites the raw entry with AccountFormatter's result for the current country code;
        // every store below, and later onLoginSuccess, sees only this formatted value.
        phoneNumber = AccountFormatter.format(countryHelper.getCode(), phoneNumber);
        UserPrefs.setCurrentInputUserName(phoneNumber);
        AppConfig.saveAccount(activity, phoneNumber);
        password = passwordEdit.getText().toString();
        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setFieldLoginAccount(phoneNumber);
        AccountSecrets.setPassword(password);
        LoginDataStore.getInstance().update("");
        // vpn 处理
        if (AccountUtils.isVpnEnabled()) {
            IVpn iVpn = ModuleLoader.loadModule(IVpn.class, activity.getClassLoader());
            if (iVpn != null) {
                iVpn.onLogin(activity, UserPrefs.getLoginAccount(), AccountSecrets.getPassword(), new LoginCallback() {
                    @Override
                    public void onComplete() {
                        presenter.login();
                    }
                });
            } else {
                presenter.login();
            }
        } else {
            presenter.login();
        }
    }

    /**
     * Same as goToActiveWithPhone, but always sends the entered phoneNumber as "mPhone".
     */
    @Override
    public void goToActive() {
        if (activity == null) return;
        action = "active";
        loginArgs.putString("mPhone", phoneNumber);
        loginArgs.putString("action", action);
        loginArgs.putString("extra_send_flag", null);
        loginArgs.putString("extra_login_activetoken", activeToken);
        ActivityLauncher.launch(activity, ECVerificationCodeActivity.class, loginArgs);
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    // 设置点击事件与软键盘监听
    protected void initListeners(View view) {
        ((LoginActivity) activity).addChangeEnvironment(view.findViewById(R.id.tv_galvonex));
        // Needs the fields from initViews and titleBar from initTitleBar. The phone field gets the
        // same editor listener as the password field.
        phoneEdit.setOnEditorActionListener(this);
        if (rootView != null) {
            // Registered only when a root view was found. The shown and hidden callbacks animate
            // the input block and the title buttons only while this fragment is visible, so a
            // hidden fragment on the same root does not move.
            SoftKeyboardManager.getInstance().register(this.rootView, new SoftKeyboardManager.KeyboardListener() {

                @Override
                public void onKeyboardShown(int height) {
                    if (mainEnterRoot != null && !isHidden()) {
                        LoginAnimationHelper.getInstance().animateKeyboardShown(mainEnterRoot, titleBar.getTopLeftBtn(), titleBar.getBtnRightRegister());
                    }
                }

                @Override
                public void onLayoutChanged() {
                }

                @Override
                public void onKeyboardHidden() {
                    if (mainEnterRoot != null && !isHidden()) {
                        LoginAnimationHelper.getInstance().animateKeyboardHidden(mainEnterRoot, titleBar.getTopLeftBtn(), titleBar.getBtnRightRegister());
                    }
                }
            });
            // Tapping the empty background closes the soft keyboard.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.hideSoftInput(activity);
                }
            });
        }
        // Hides the keyboard before validation, so it is closed even when checkInput shows a
        // toast.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.hideSoftInput(activity);
                login();
            }
        });
        // Opens the registration screen in forgot-password mode with "PWDERROR" as the source and
        // no phone number. These keys stay in the shared loginArgs bundle for later launches from
        // this fragment.
        forgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mobCodeView) {
                String from = "PWDERROR";
                loginArgs.putBoolean("isLoginForget", true);
                loginArgs.putString("fromWhere", from);
                loginArgs.putString("extra_phone_no", null);
                ActivityLauncher.launch(activity, ECRegisterRealActivity.class, loginArgs);
                activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
            }
        });

    }

    /**
     * Makes the title bar transparent and full-screen, with no title and a language button on the
     * left. When the care service is enabled, the button text size is set in pixels from the
     * service's scaled density; otherwise it is a fixed 14.
     */
    protected void initTitleBar(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        titleBar.setTopTitle("");
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(View.GONE);
        if (ICareService.Companion.getInstance().isEnable()) {
            titleBar.setLeftTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.scaleSize(ICareService.Companion.getInstance().normalDensity() * 1.2f, 14.0f));
        } else {
            titleBar.setLeftTextSize(14f);
        }
        titleBar.setLeftBtnText(R.string.change_language_title);
        titleBar.getTopLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the language picker with the same slide-in transition used elsewhere in
                // this fragment.
                Intent intent = new Intent(activity, ChangeLanguageActivity.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
            }
        });
        titleBar.setLeftBtnTextColor(R.color.fc2);
        titleBar.setFullScreenBar(getHostActivity());
        StatusBarUtils.setStatusBar(getHostActivity(), R.color.transparent, true);
    }

    /**
     * Clears the stored user data only when the intent flagged the user info as wiped; otherwise
     * confirming does nothing more here.
     */
    private void onErrorDialogConfirm(boolean wipe, View vv) {
        if (wipe)
            AppConfig.clearUserData(activity); //重置用户资料
    }
}
