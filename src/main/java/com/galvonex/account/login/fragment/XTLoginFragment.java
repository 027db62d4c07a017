/*
 * The fragment runs a password-only login screen for an already known user. It greets the current
 * user by name, loads their avatar, and enables the login button only while the password field
 * holds text. onCreateView builds and wires the views and reads the stored login user name into
 * phoneNumber; onViewCreated then creates a LoginPresenter with this fragment attached, so
 * presenter must not be used before that. A login request saves the account and password, resets
 * the user agent, may let a VPN module log in first, and then calls presenter.login(). The
 * callback overrides broadcast success or open follow-up screens through the shared loginArgs
 * bundle.
 */
package com.galvonex.account.login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import store.AccountManager;
import store.LoginDataStore;

import animation.LoginAnimationHelper;

import callback.LoginCallback;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.view.TitleBar;
import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.activity.ECRegisterRealActivity;
import com.galvonex.account.login.activity.ECVerificationCodeActivity;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.config.FeatureConfigsManager;
import com.galvonex.module.sdk.ModuleLoader;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.sandbox.auth.ISandbox;
import com.galvonex.utils.ConfigLoader;
import com.galvonex.utils.ConfigTask;
import com.galvonex.vpn.base.IVpn;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.FileUtils2;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import secure.AccountSecrets;

import dialog.DialogHelper;

import image.ImageLoader;

import account.AccountInfo;

import keyboard.SoftKeyboardManager;

import launcher.LoginNavigator;

import presenter.LoginPresenter;

import sandbox.SandboxAuthCallback;

import statusbar.StatusBarUtils;

import useragent.UserAgentHelper;

import account.AccountUtils;

/**
 * phoneNumber, password, presenter, loginArgs, action and activeToken are not declared here and
 * are inherited from LoginBaseFragment. The fragment is the click listener for its own login,
 * trouble and code-login views, and the editor-action listener for the password field.
 */
public class XTLoginFragment extends LoginBaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Shared LoginDataStore singleton; in this class it only receives the open eid in
     * saveLoginInfo.
     */
    private LoginDataStore presenter2 = LoginDataStore.getInstance();
    private ImageView passwordToggle;
    /**
     * True while the password is shown as plain text. It starts false, so the first tap on the
     * toggle reveals the text.
     */
    private boolean passwordVisible = false;

    private TextView loginNameView;
    private Button loginButton;
    private TextView troubleLoginView;
    private TextView codeLoginView;
    private EditText passwordEdit;

    private ImageView portraitView;
    private View rootView;
    private LinearLayout loginShowLayout;
    private LinearLayout mainEnterLayout;
    TitleBar titleBar = null;

    /**
     * These four circle views are set in initViews and passed together to startCircleAnimation.
     */
    private ImageView circleImage73;

    private ImageView circleImage60;

    private ImageView circleImage44;

    private ImageView circleImage67;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.act_contact_login_main, container, false);
        ((LoginActivity) activity).setImmersive(true);
        // The order matters: initTitleBar and initViews assign the view fields that bindListeners,
        // showUserInfo, the animations and configLayout read, so calling those first would hit
        // null fields.
        initTitleBar(root);
        initViews(root);
        bindListeners(root);
        showUserInfo();

        LoginAnimationHelper.getInstance().startCircleAnimation(circleImage73, circleImage60, circleImage44, circleImage67);
        LoginAnimationHelper.getInstance().startEnterAnimation(root.findViewById(R.id.view_image),
                root.findViewById(R.id.login_name),
                root.findViewById(R.id.ll_pwd_root),
                loginShowLayout, loginButton);

        configLayout(root);

        ConfigLoader.getInstance().execute(ConfigTask::run);
        return root;
    }

    /**
     * 配置登录页底部及“无法登录”入口
     */
    private void configLayout(View root) {
        //用户名密码登录，配置密码找回页地址，若无则隐藏“无法登录”
        final String url = FeatureConfigsManager.getInstance().getString("loginFieldPasswordUrl", null);
        // The bottom layout is hidden unconditionally, whatever the config holds.
        root.findViewById(R.id.layout_login_bottom_layout).setVisibility(View.GONE);

        // The view is hidden first, so a null or empty url leaves it hidden. When a url exists,
        // this listener replaces the one set in initViews, so a tap opens the url instead of
        // reaching the onClick branch for this id.
        troubleLoginView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            troubleLoginView.setVisibility(View.VISIBLE);
            troubleLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LightAppUIHelper.goToUrl(getHostActivity(), url);
                }
            });
        }
    }

    /**
     * 显示启动页面时传入的错误信息
     */
    private void showErrorFromIntent(Intent intent) {
        // The method returns silently when there is no intent or no non-empty extra_error_msg
        // extra.
        if (intent == null) {
            return;
        }

        String error = intent.getStringExtra("extra_error_msg");
        if (TextUtils.isEmpty(error)) {
            return;
        }

        // The click listener is a no-op, so the button only dismisses the alert.
        DialogHelper.showAlert(activity,
                error, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }


    /**
     * 显示用户信息
     */
    private void showUserInfo() {
        UserPrefs.getBindPhone().trim().toString();
        // phoneNumber is later used as the account name in saveLoginInfo, the code-login launch
        // and the verification screen.
        phoneNumber = AccountManager.getInstance().getString("login_user_name");

        // The escape is a full-width comma, and the greeting reads "Hi，" followed by the name. If
        // name is null, Java string concatenation shows the word null.
        loginNameView.setText("Hi\uff0c" + Me.get().name);
        loadAvatar();
    }

    private void initViews(View root) {
        rootView = root.findViewById(R.id.root_view);
        loginNameView = root.findViewById(R.id.login_name);
        troubleLoginView = root.findViewById(R.id.trouble_logging_click);
        troubleLoginView.setOnClickListener(this);

        loginButton = root.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        passwordEdit = root.findViewById(R.id.password);
        portraitView = root.findViewById(R.id.lg_portrait);
        passwordToggle = root.findViewById(R.id.psw_visiable);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branches flip the flag, the transformation and the eye icon together.
                // setSelection puts the cursor back at the end of the text after the
                // transformation changes.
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

        //登录特效控件
        circleImage73 = root.findViewById(R.id.contact_login_circle_73);
        circleImage60 = root.findViewById(R.id.contact_login_circle_60);
        circleImage44 = root.findViewById(R.id.contact_login_circle_44);
        circleImage67 = root.findViewById(R.id.contact_login_circle_67);

        loginShowLayout = root.findViewById(R.id.login_show_lay);
        mainEnterLayout = root.findViewById(R.id.contact_login_main_enter_root);

        initThirdLogin(true, root);
        removeLoginType(LoginType.PHONE);

        //手机号验证码登录
        codeLoginView = root.findViewById(R.id.tv_code_login);
        // The code-login entry defaults to hidden when the config has no enableCodeLogin value.
        boolean isShow = FeatureConfigsManager.getInstance().getBoolean("enableCodeLogin", false);
        codeLoginView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        codeLoginView.setOnClickListener(this);

        //状态栏
        StatusBarUtils.setTranslucent(getHostActivity());
        StatusBarUtils.setStatusBarColor(getHostActivity(), R.color.transparent, true);
    }

    private void bindListeners(final View root) {
        // 设置点击对接环境切换事件
        ((LoginActivity) activity).addChangeEnvironment(portraitView);
        if (rootView != null) {
            SoftKeyboardManager.getInstance().addListener(rootView, new SoftKeyboardManager.KeyboardListener() {
                @Override
                public void onKeyboardHidden() {
                    // The guard skips layout changes once the activity is gone or finishing, or
                    // while this fragment is hidden behind another one.
                    if (activity == null || activity.isFinishing()
                            || mainEnterLayout == null
                            || isHidden()) {
                        return;
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mainEnterLayout
                            .getLayoutParams();
                    // Rather than reversing the move made in onKeyboardShown, the method restores
                    // a fixed 78dp top margin, converted to pixels for the activity.
                    int marginy = ImageUtils.dip2px(activity, 78.0F);
                    lp.setMargins(0, marginy, 0, 0);
                    mainEnterLayout.setLayoutParams(lp);
                }

                @Override
                public void onKeyboardToggle() {

                }

                @Override
                public void onKeyboardShown(int softKeyboardHeight) {
                    if (mainEnterLayout == null || isHidden()) {
                        return;
                    }
                    // The entry block moves only while the fragment is visible. The null check
                    // covers a keyboard event that arrives before initViews has assigned the
                    // layout.
                    LoginAnimationHelper.getInstance().moveView(mainEnterLayout, null, null, -40, 38);
                }
            });

            // A tap on the empty background closes the soft keyboard.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.hideSoftKeyboard(activity);
                }
            });
        }

        // The button starts disabled. The watcher below enables it when the field has at least one
        // character and disables it again when the field is cleared.
        loginButton.setEnabled(false);

        passwordEdit.setOnEditorActionListener(this);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" gives length 1 and enables the button; deleting it gives
                // length 0 and disables it.
                if (s.length() > 0) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created once the view exists. onClick and onResume use it, and onResume
        // casts it back to LoginPresenter.
        presenter = new LoginPresenter(activity);
        ((LoginPresenter) presenter).attachView(this);
        presenter.start();
    }


    protected void initTitleBar(View root) {
        titleBar = (TitleBar) root.findViewById(R.id.titlebar);
        titleBar.setTopTitle("");
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(View.GONE);
        titleBar.getTopRightBtn().setVisibility(View.GONE);
        titleBar.getBtnRightSwitch().setVisibility(View.VISIBLE);

        // The keyboard is hidden before the switch. The 200 ms post delays the swap to
        // PhoneLoginFragment so the hide request is issued first.
        titleBar.getBtnRightSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ActivityUtils.hideSoftKeyboard(activity);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LoginActivity) activity).switchFragment(
                                PhoneLoginFragment.class.getSimpleName());
                    }
                }, 200);
            }
        });

        titleBar.setFullScreenBar(getHostActivity());
        StatusBarUtils.setStatusBarColor(getHostActivity(), R.color.transparent, true);
    }

    private void saveLoginInfo() {
        // The password is captured from the field here. onClick passes the field's current text to
        // the VPN module separately.
        password = passwordEdit.getText().toString();
        // The same phoneNumber is stored as the login account, the field login account and the
        // current input user name. The VPN step later reads it back through getFieldLoginAccount.
        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setFieldLoginAccount(phoneNumber);
        AccountSecrets.savePassword(password);
        UserPrefs.setCurrentInputUserName(phoneNumber);
        // The presenter gets AccountInfo.current() after the prefs above are written, so it sees
        // the account saved in this call.
        presenter.setAccountInfo(AccountInfo.current());

        // The open eid is copied from AccountManager into the shared LoginDataStore.
        String openEid = AccountManager.getInstance().getString("open_eid");
        presenter2.setOpenEid(openEid);
    }

    @Override
    public void onCountdownStart() {

    }

    @Override
    public void onSendCodeSuccess(String cyPhone) {
        if (activity == null) {
            return;
        }
        // loginArgs is shared across launches, so keys put by earlier calls, such as isLoginForget
        // from the code-login tap, are still in the bundle here.
        action = "active";
        loginArgs.putString("mPhone", phoneNumber);
        loginArgs.putString("action", action);
        // Putting null overwrites any earlier send-flag value left in the shared bundle.
        loginArgs.putString("extra_send_flag", null);
        loginArgs.putString("extra_login_activetoken", activeToken);
        ActivityLauncher.startActivityWithAnim(activity, ECVerificationCodeActivity.class, loginArgs);
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    @Override
    public void onLoginSuccess() {
        // The broadcast is sent only while the activity is not finished.
        if (!ActivityUtils.isFinished(activity)) {
            activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        }
    }

    /**
     * 绑定成功
     */
    @Override
    public void onBindSuccess(String mUserId) {
        // The user id is shown as a toast, success is broadcast, and then LoginNavigator moves on.
        // The navigation runs whether or not the broadcast was sent.
        ResourceUtils.showToast(mUserId);
        if (!ActivityUtils.isFinished(activity)) {
            activity.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        }
        LoginNavigator.getInstance().navigate(activity, false);
    }

    private void loadAvatar() {

        // Only a non-empty photo url is expanded to a full url. A null or empty one is passed on
        // as is, together with the login_tip_logo drawable.
        String url = Me.get().photoUrl;
        if (!StringUtils2.isEmpty(url)) {
            url = FileUtils2.getFullUrl(Me.get().photoUrl);
        }
        ImageLoader.loadImage(activity, url, portraitView, R.drawable.login_tip_logo, false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 2 does anything here, and that case reads data without
        // a null check. Results that are not OK go to the superclass; OK results with other codes
        // are dropped.
        if (Activity.RESULT_OK == resultCode) {

            switch (requestCode) {
                case 2:
                    String email = data.getStringExtra("extra_email");
                    loginArgs.putString("extra_email", email);
                    // LoginActivity is reopened with the returned email and told to show
                    // EmailLoginFragment.
                    loginArgs.putString("extra_show_fagment", EmailLoginFragment.class.getSimpleName());
                    ActivityLauncher.startActivityWithAnim(activity, LoginActivity.class, loginArgs);
                    activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                    break;
                default:
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            // This empty check is still needed even though the button starts disabled, because
            // onEditorAction calls onClick directly whatever the button's state.
            if (StringUtils2.isEmpty(passwordEdit.getText().toString())) {
                DialogHelper.showTip(activity, ResourceUtils.getStringRes(R.string.alert_password_is_empty));
                return;
            } else {
                ActivityUtils.hideSoftKeyboard(activity);
                // saveLoginInfo runs before the user agent reset and the login call, so the
                // presenter works with the account just stored.
                saveLoginInfo();
                UserAgentHelper.reset();
                NetManager.getInstance().resetUserAgent(UserAgentHelper.getUserAgent());
                // When the VPN is enabled and its module loads, presenter.login() runs only from
                // onComplete, so login waits on the VPN callback. When the VPN is disabled or no
                // module is found, login starts at once.
                if (AccountUtils.isVpnEnabled()) {
                    IVpn vpn = ModuleLoader.loadModule(IVpn.class, activity.getClassLoader());
                    if (vpn != null) {
                        String account = UserPrefs.getFieldLoginAccount();
                        vpn.onLogin(activity, account, passwordEdit.getText().toString(), new LoginCallback() {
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

        } else if (id == R.id.trouble_logging_click) {
            showProblemDialog();
        } else if (id == R.id.tv_code_login) {
            // The code-login screen is opened in forget mode with the PWDERROR origin and the
            // current phoneNumber. extra_phone_no is explicitly set to null.
            loginArgs.putBoolean("isLoginForget", true);
            loginArgs.putString("fromWhere", "PWDERROR");
            loginArgs.putString("extra_phone_no", null);
            loginArgs.putString("mPhone", phoneNumber);
            ActivityLauncher.startActivityWithAnim(activity, ECRegisterRealActivity.class, loginArgs);
            activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard Go action follows the login button path. Returning false
        // leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            onClick(loginButton);
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The launching intent's error message is shown once the activity exists, after the view
        // has been created.
        showErrorFromIntent(activity.getIntent());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // The presenter is refreshed on every resume, including the first one after onViewCreated.
        super.onResume();
        ((LoginPresenter) presenter).refresh();
        if (!TextUtils.isEmpty("")) {
            ISandbox vpn = ModuleLoader.loadModule(ISandbox.class, activity.getClassLoader());
            if (null != vpn) {
                Log.e("ISandbox", "ISandbox auth coming now!!!");
                passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100) {
                }});

                vpn.authorize(activity, new SandboxAuthCallback() {
                });
            } else {
                Log.e("ISandbox", "can not find ISandbox auth impl !!!");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
