/*
 * Drives a phone-number screen that either registers a new account or, when the intent marks a
 * forgotten password, verifies a phone number, and hands the phone number and SMS code to a
 * PhoneRegisterPresenter. onCreate reads the intent extras, creates and starts the presenter, then
 * finds views, sets up the title bar and attaches listeners in that order, because the listeners
 * and configTitleBar read fields those earlier steps fill. The get-code label acts as a state
 * flag: its current text decides whether a tap opens a picture-code dialog or resends an SMS, and
 * a CountDownTimer rewrites it through the Handler while a code is pending. Presenter callbacks
 * start the countdown or broadcast a login success, which the activity's own receiver answers by
 * finishing the screen.
 */
package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.request.LoginRequest;
import com.galvonex.config.FeatureConfigsManager;
import com.galvonex.language.ChangeLanguageActivity;
import com.galvonex.web.ui.LightAppUIHelper;

import app.util.AccountFormatter;
import app.util.ActivityUtils;
import app.util.EditTextUtils;
import app.util.ImageUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import app.account.login.CountryCodeSelector;
import app.account.login.PhoneRegisterPresenter;
import app.account.login.RegisterView;

import span.ClickableSpanBuilder;

import statusbar.StatusBarUtils;

import store.AccountManager;
import store.LoginDataStore;

import account.AccountInfo;

import secure.AccountSecrets;

import contract.LoginView;

import keyboard.SoftKeyboardManager;

import animation.LoginAnimationHelper;

/**
 * 手机号注册认证页面
 */
public class ECRegisterRealActivity extends MelveNixFragmentActivity implements LoginView, RegisterView {

    /**
     * Tapping this root view hides the keyboard; initListeners null-checks it and attaches the
     * keyboard show/hide animations only when the layout has it.
     */
    private View rootView;

    private Button nextButton;
    private LinearLayout passwordLayout;

    private TextView getCodeText;
    private TextView smsLoadText;
    /**
     * Stays null until the first countdown, because initCountDown creates it lazily; the phone
     * watcher and onDestroy null-check it for that reason.
     */
    private CountDownTimer countDownTimer = null;// 获取验证码的倒计时
    private EditText phoneEdit;
    private EditText codeEdit;
    //手机号注册页面隐私政策相关
    private LinearLayout policyLayout;
    private ImageView policyCheck;
    /**
     * Starts false, so registration cannot pass checkPhoneInput until the user ticks the policy
     * icon; the forgot-password flow skips this check.
     */
    private boolean policyChecked = false;

    private TextView troubleText;
    private LinearLayout helpLayout;

    private ImageView clearPhoneIcon;

    private Activity hostActivity;
    /**
     * Created in onCreate only after initListeners, so listener bodies may read it only when they
     * fire after onCreate has finished; it supplies the country code used to format the phone
     * number.
     */
    private CountryCodeSelector checkCodeManager;
    private TextView titleText;
    private PhoneRegisterPresenter presenter;
    /**
     * While true, every phone text change shows the soft keyboard again; the country-code result
     * (request 118) replaces it with the selector's return value.
     */
    private boolean autoSoftInput = true;
    /**
     * checkPhoneInput resets this and sets it to the country-code-formatted number only when the
     * input passes; the presenter calls and saveLoginInfo read it afterwards.
     */
    private String phoneNumber;
    private boolean isForget = false;//是否是忘记密码过来的。默认false

    private String extraPhone = "";
    /**
     * Set to true in configTitleBar only when isForget is true and fromWhere equals "PWDERROR"; it
     * then makes the next button log in with a password instead of verifying the code.
     */
    private boolean pwdError = false;

    private boolean fromNewGuider = false;//是否从新的手机验证界面跳转过来的。如果是的话改顶部导航样式

    private ImageView circle73Image;
    private ImageView circle60Image;
    private ImageView circle44Image;
    private ImageView circle67Image;
    private RelativeLayout mainEnterRoot;
    private String fromWhere;

    /**
     * Finishes the screen on a success action unless it is already finishing; onCreate registers
     * it for the login-success and bind-success actions only.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((action.equals("com.dornemex.xt.login_succeed") || action.equals("com.dornemex.xt.bind_succeed")
                    || action.equals("light_app_share"))
                    && !isFinishing()) {
                finish();
            }
        }
    };

    /**
     * Builds the timer once and reuses it: 61 seconds in total with a tick every second. Integer
     * division truncates, so the first tick usually shows 60 because millisUntilFinished is just
     * under 61000.
     */
    private void initCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(61 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    long seconds = millisUntilFinished / 1000;
                    // Posts to the handler instead of touching the label directly; the seconds
                    // value is boxed as a Long, which case 16 unboxes.
                    handler.obtainMessage(16, seconds).sendToTarget();

                }

                @Override
                public void onFinish() {
                    handler.obtainMessage(17).sendToTarget();
                }

            };
        }
    }

    /**
     * Code 16 shows the remaining seconds, 17 restores the resend text when the timer ends, and
     * 19, posted by onVerified, shows the label and starts the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16: {
                    long seconds = (Long) msg.obj;
                    // During the countdown the label holds neither the resend text nor the
                    // get-code text, so the label's click listener ignores taps until case 17 or a
                    // phone edit resets it.
                    getCodeText.setText(ResourceUtils.formatString(R.string.reg_heavy_texting, seconds));
                }
                break;
                case 17:
                    // From here a tap on the label goes to the resend branch of the click
                    // listener.
                    getCodeText.setText(R.string.login_resend_sms);
                    break;

                case 19:
                    getCodeText.setVisibility(View.VISIBLE);
                    startCountDown();
                    break;

                case 20:
                    ResourceUtils.showToast((String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Must run before initListeners, which dereferences every field found here.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        nextButton = (Button) findViewById(R.id.btn_login_next);
        phoneEdit = (EditText) findViewById(R.id.et_number);
        troubleText = (TextView) findViewById(R.id.trouble_logging_click);
        passwordLayout = (LinearLayout) findViewById(R.id.password_layout);

        codeEdit = (EditText) findViewById(R.id.et_code);

        getCodeText = (TextView) findViewById(R.id.reg_phone_number_txt);
        getCodeText.setText(R.string.login_register_get_code);
        smsLoadText = (TextView) findViewById(R.id.reg_phone_sms_load);

        //隐私政策相关
        policyLayout = (LinearLayout) findViewById(R.id.ll_register_policy_root);
        policyCheck = (ImageView) findViewById(R.id.iv_register_policy);
        // The icon starts in step with policyChecked, which the click listener then toggles.
        policyCheck.setBackgroundResource(policyChecked ? R.drawable.common_select_check : R.drawable.common_uncheck_small);

        helpLayout = (LinearLayout) findViewById(R.id.contct_login_checkcode_receive_help);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_country_edittext_clear);

        titleText = (TextView) findViewById(R.id.contact_login_checkcode_tv_title);
        // In the forgot-password flow the agreement text in troubleText is hidden along with the
        // policy checkbox row.
        if (isForget) {//忘记密码隐藏隐私政策相关布局
            troubleText.setVisibility(View.GONE);
            policyLayout.setVisibility(View.GONE);
        } else {
            policyLayout.setVisibility(View.VISIBLE);
            troubleText.setVisibility(View.VISIBLE);
        }
        circle73Image = findViewById(R.id.contact_login_circle_73);
        circle60Image = findViewById(R.id.contact_login_circle_60);
        circle44Image = findViewById(R.id.contact_login_circle_44);
        circle67Image = findViewById(R.id.contact_login_circle_67);
        mainEnterRoot = findViewById(R.id.contact_login_main_enter_root);

    }

    /**
     * Request 1 always goes to the presenter, whatever the result code. Other requests need
     * RESULT_OK, and non-OK results go to super. Request 118 lets the country-code selector decide
     * autoSoftInput and then reformats the phone field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            presenter.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 118) {
            autoSoftInput = checkCodeManager.onActivityResult(requestCode, resultCode, data);
            checkCodeManager.formatPhoneInput(phoneEdit, autoSoftInput);
        }
    }

    private void initListeners() {

        //隐私政策勾选
        policyCheck.setOnClickListener(v -> {
            // Flips the flag and swaps the icon so the drawable always matches the state that
            // checkPhoneInput tests.
            policyChecked = !policyChecked;
            if (policyChecked) {
                policyCheck.setBackgroundResource(R.drawable.common_select_check);
            } else {
                policyCheck.setBackgroundResource(R.drawable.common_uncheck_small);
            }
        });

        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.hideKeyboard(hostActivity);
                }
            });

            // Keyboard show and hide run the animation helper on the main entry root and both
            // title-bar buttons; titleBar comes from the superclass.
            SoftKeyboardManager.getInstance().attach(getWindow().getDecorView(), new SoftKeyboardManager.SoftKeyboardListener() {
                @Override
                public void onKeyboardShow() {
                    if (mainEnterRoot != null) {
                        LoginAnimationHelper.getInstance().showViews(mainEnterRoot, titleBar.getTopLeftBtn(), titleBar.getBtnRightRegister());
                    }
                }

                @Override
                public void onKeyboardHide(int height) {
                    if (mainEnterRoot != null) {
                        LoginAnimationHelper.getInstance().hideViews(mainEnterRoot, titleBar.getTopLeftBtn(), titleBar.getBtnRightRegister());
                    }
                }

                @Override
                public void onKeyboardChange() {

                }
            });
        }

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone check runs first because it also fills phoneNumber, which both
                // branches below use.
                if (!checkPhoneInput()) {
                    return;
                }
                //注册验证码不能为空
                if (!checkCodeInput()) {
                    return;
                }
                if (pwdError) {//密码错误时直接登录，不校验验证码
                    // The text in the code field is saved as the password before the presenter
                    // logs in with it.
                    saveLoginInfo();
                    presenter.loginWithPassword();
                } else {//校验验证码注册
                    // isForget tells the presenter which flow the verified code belongs to.
                    presenter.verifyCodeAndActivate(phoneNumber, codeEdit.getText().toString(), isForget);
                }
            }
        });

        // A transparent highlight stops the span text from flashing a colour when it is tapped.
        troubleText.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        // 登录隐私协议文本点击监听
        final String agreement = getString(R.string.account_register_agreement);
        final String privacy = getString(R.string.account_register_privacy);
        final String text = getString(R.string.account_register_format_privacy, agreement, privacy);
        // Turns the agreement and privacy substrings of the formatted text into coloured links
        // that open their web pages.
        ClickableSpanBuilder.create(troubleText, text)
                .addSpan((view, str) -> LightAppUIHelper.goToUrl(ECRegisterRealActivity.this, "", getString(R.string.account_25)),
                        false, agreement)
                .addSpan((view, str) -> LightAppUIHelper.goToUrl(ECRegisterRealActivity.this, "", getString(R.string.privacy_agreement_text)),
                        false, privacy)
                .setColor(R.color.theme_fc18, agreement, privacy)
                .build();

        // The button stays disabled until both fields have text; the two watchers below
        // re-evaluate this on every edit.
        nextButton.setEnabled(false);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabled only when the code field and the phone field are both non-empty.
                if (editable.length() <= 0) {
                    nextButton.setEnabled(false);
                } else {
                    if (phoneEdit.getText().length() <= 0) {
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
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
                if (autoSoftInput) {
                    EditTextUtils.showSoftInput(phoneEdit);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty phone field also hides the clear icon; any text shows it again.
                if (editable.length() <= 0) {
                    nextButton.setEnabled(false);
                    clearPhoneIcon.setVisibility(View.GONE);
                } else {

                    if (codeEdit.getText().length() <= 0) {
                        nextButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                    }

                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }

                // Any phone edit puts the label back to get-code and stops a running timer, whose
                // cancel does not call onFinish, so a changed number has to pass the picture-code
                // step again.
                getCodeText.setText(R.string.login_register_get_code);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        getCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label text picks the action. With the resend text, the code field is cleared
                // and focused and an SMS is requested. With the get-code text, the picture-code
                // dialog opens with the country. Any other text (the countdown) does nothing.
                if (getResources().getString(R.string.login_resend_sms)
                        .equals(getCodeText.getText().toString())) {
                    if (!checkPhoneInput()) {
                        return;
                    }
                    // 发送短信
                    codeEdit.setText("");
                    codeEdit.requestFocus();
                    presenter.sendSmsCode("0", phoneNumber);

                } else if (getResources().getString(R.string.login_register_get_code).equals(getCodeText.getText().toString())) {
                    if (!checkPhoneInput()) {
                        return;
                    }
                    codeEdit.setText("");
                    presenter.showPictureCodeDialog(phoneNumber, checkCodeManager.getCountry());
                }
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ECRegisterRealActivity.this, LoginCheckCodeHelpActivity.class);
                startActivity(intent);
            }
        });

        clearPhoneIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });


    }

    // 需要保存输入的账号
    private void saveLoginInfo() {

        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setFieldLoginAccount(phoneNumber);
        UserPrefs.setCurrentInputUserName(phoneNumber);

        AccountSecrets.setPassword(codeEdit.getText().toString());
        AccountInfo accountInfo;
        accountInfo = AccountInfo.getCurrent();
        presenter.setAccountInfo(accountInfo);
        // 异常登录的验证码
        LoginDataStore.getInstance().setLoginCheckCode("");
    }

    private boolean checkPhoneInput() {
        // Cleared first, so a failed check leaves null instead of an earlier number.
        phoneNumber = null;
        if (isEditEmpty(phoneEdit)) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.toast_error_phone_number_can_not_empty));
            phoneEdit.requestFocus();
            return false;
        }
        //忘记密码不做勾选验证
        if (!isForget && !policyChecked) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.contact_register_uncheck_register_policy));
            return false;
        }

        String phone = EditTextUtils.getTrimmedText(phoneEdit);
        if (!StringUtils2.isBlank(phone)) {
            phoneNumber = phone;
            // Formats the trimmed input with the selected country code. For example, the phone
            // field's trimmed text and checkCodeManager.getCode() together become the account
            // string.
            phoneNumber = AccountFormatter.formatAccount(checkCodeManager.getCode(), phone);
        } else {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.toast_error_phone_number_invalid));
            return false;
        }
        return true;
    }

    /**
     * 验证验证码有没有输入
     */
    private boolean checkCodeInput() {
        // Input made only of whitespace counts as empty here, because isEditEmpty trims it.
        if (isEditEmpty(codeEdit)) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.account_35));
            codeEdit.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onVerified(boolean success) {
        // On success, message 19 shows the label and starts the countdown, and focus moves to the
        // code field. A failure changes nothing.
        if (success) {
            handler.obtainMessage(19).sendToTarget();
            codeEdit.requestFocus();
        }
    }

    @Override
    public void onLoginSuccess() {
        // 登录成功发送广播
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        // Sending the success broadcast also reaches this activity's own receiver, which finishes
        // the screen. The saved eid data is reset, and the user name is stored unless the
        // "jobNoLogin" feature is on.
        AccountManager.getInstance().putString("login_eid_data", "");
        if (!FeatureConfigsManager.getInstance().getBoolean("jobNoLogin", false)) {
            AccountManager.getInstance().putString("login_user_name", phoneNumber);
        }
    }

    @Override
    public void onEidSelected(String eid) {

    }

    @Override
    public void onLoginCanceled() {
    }


    @Override
    public void onEidLoginSuccess(String eid) {
        // Same broadcast and eid reset as onLoginSuccess, but no user name is stored.
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        AccountManager.getInstance().putString("login_eid_data", "");
    }

    protected boolean isEditEmpty(EditText v) {

        // Trimming makes whitespace-only text count as empty.
        String str = v.getText().toString().trim();

        if (str == null || str.length() <= 0) {
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        setContentView(R.layout.act_contact_login_common_checkcode);
        // These extras must be read before initViews and configTitleBar, which branch on isForget,
        // fromWhere and fromNewGuider.
        isForget = getIntent().getBooleanExtra("isLoginForget", false);
        fromWhere = getIntent().getStringExtra("fromWhere");
        fromNewGuider = getIntent().getBooleanExtra("intent_isfrom_new_guider", false);

        // The presenter is created, attached and started before the views exist, and this activity
        // is also set as its callback.
        presenter = new PhoneRegisterPresenter(this);
        presenter.attachView(this);
        presenter.start();
        presenter.setRegisterFlow(isForget);
        presenter.loadVerifyState();
        presenter.setCallback(this);

        initViews();
        initTitleBar(this);
        initListeners();

        checkCodeManager = new CountryCodeSelector(this);
        checkCodeManager.bindViews(null);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.login_succeed");
        filter.addAction("com.dornemex.xt.bind_succeed");
        // On API 33 and above the flagged overload marks the receiver not exported, so broadcasts
        // from outside the app do not reach it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(loginReceiver, filter);
        }
        // Prefill prefers mPhone when it passes the phone-number check, and otherwise uses
        // extra_phone_no with the cursor at the end. Setting the text fires the phone watcher,
        // which shows the clear icon and resets the label.
        String mPhone = getIntent().getStringExtra("mPhone");
        if (!StringUtils2.isEmpty(mPhone) && ImageUtils.isPhoneNumber(mPhone)) {
            phoneEdit.setText(mPhone);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                extraPhone = bundle.getString("extra_phone_no");
                if (!TextUtils.isEmpty(extraPhone)) {
                    phoneEdit.setText(extraPhone);
                    phoneEdit.setSelection(phoneEdit.getText().toString().length());
                }
            }
        }

        //播放动画
        LoginAnimationHelper.getInstance().startCircles(circle73Image, circle60Image, circle44Image, circle67Image);
        // Starts the circle animations and the entry animations for the title, the account row,
        // the password row, the SMS row, the policy row and the button.
        LoginAnimationHelper.getInstance().startViews(titleText, checkCodeManager.getAccountLayout(), passwordLayout, smsLoadText,policyLayout,nextButton );

    }

    /**
     * Reads titleText, isForget and fromWhere, so it works only after onCreate has read the extras
     * and initViews has found the views. It also sets pwdError.
     */
    @Override
    protected void configTitleBar() {

        super.configTitleBar();
        if (isForget) {//忘记密码
            //验证密码错误
            if ("PWDERROR".equals(fromWhere)) {
                titleText.setText(R.string.account_32);
                pwdError = true;
            } else {//验证手机号
                titleText.setText(R.string.account_33);
            }
        } else {//注册
            titleText.setText(R.string.contact_login_new_register);
        }
        // 导航栏背景颜色
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(8);// 设置导航栏底部分隔状态
        titleBar.setRightBtnStatus(View.INVISIBLE);// 隐藏顶部导航栏的右边按钮

        if (fromNewGuider) {//如果是从新手引导过来的，那么顶部文本就改为切换语言
            titleBar.setLeftBtnText(R.string.change_language_title);
        } else {
            titleBar.setLeftBtnText(R.string.user_info_cancle_operation);
        }
        // The left button either opens the language screen, keeping this one open, or finishes the
        // screen.
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromNewGuider) {//如果是从新手引导过来的，那么顶部左侧按钮就改为切换语言
                    Intent intent = new Intent(ECRegisterRealActivity.this, ChangeLanguageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                } else {
                    finish();//默认返回上一页
                }

            }
        });

        if (fromNewGuider) {//新手引导过来的手机验证界面，右侧登录按钮显示
            titleBar.getBtnRightRegister().setVisibility(View.VISIBLE);
            titleBar.getBtnRightRegister().setText(ResourceUtils.getString(R.string.login));
            titleBar.getBtnRightRegister().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ECRegisterRealActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                    // Finishes this screen 500 ms after starting LoginActivity, using a new
                    // main-thread Handler, instead of finishing at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            });
        }

        //视图的起始位置延伸至状态栏处
        titleBar.setFullScreenBar(this);
        // Together with the full-screen bar call, this makes the layout extend under a transparent
        // status bar.
        StatusBarUtils.setStatusBarColor(this, R.color.transparent, true);
    }

    /**
     * Calling cancel before start restarts the timer from the full 61 seconds, even if a countdown
     * is already running.
     */
    public void startCountDown() {
        initCountDown();
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared LoginRequest redirect flag whenever this screen is destroyed.
        LoginRequest.isRedirect = false;
        unregisterReceiver(loginReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removing pending messages, together with cancelling the timer, stops ticks that were
        // already queued from updating the label after destroy.
        handler.removeCallbacksAndMessages(null);
    }


}
