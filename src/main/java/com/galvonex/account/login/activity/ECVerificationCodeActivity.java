/*
 * Lets the user type an SMS verification code for a phone number, then sends the result either to
 * account activation or to the set-password screen. A 61-second CountDownTimer reports each second
 * through messageHandler, which writes the remaining time into the phone-number label and turns
 * the label into a resend link when the timer ends. After a code is submitted, the presenter
 * callbacks drive the flow. For "register", an activation request leads to the name-and-photo
 * screen and then to login. Otherwise the verified token is passed on as the code to
 * ECSetPwdActivity. A receiver, registered in onCreate and removed in onDestroy, finishes the
 * screen on login or bind broadcasts and checks SMS status after a sent-out broadcast.
 */
package com.galvonex.account.login.activity;

import android.annotation.SuppressLint;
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
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.request.ActiveUserRequest;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.LoadingDialogHelper;
import app.util.ResourceUtils;
import util.StringUtils2;
import common.WaitTimer;
import util.ToastUtils;



import statusbar.StatusBarUtils;

import contract.LoginView;

import presenter.VerificationCodePresenter;

import store.AccountManager;

import account.AccountInfo;

import animation.LoginAnimationHelper;

/**
 * 验证码界面
 */
public class ECVerificationCodeActivity extends MelveNixFragmentActivity implements LoginView, VerificationCodePresenter.Callback {

    /**
     * Message codes for messageHandler; they only need to differ from each other.
     */
    private static final int MSG_COUNTDOWN = 16;
    private static final int RESEND_SMS = 17;
    private static final int RESTART_COUNTDOWN = 19;
    private static final int MSG_HINT = 20;

    private Button nextButton;
    private TextView phoneNumberText;
    private EditText codeInput;
    private TextView phoneCodeText;
    private VerificationCodePresenter presenter;
    /**
     * Created lazily by the first restartCountDown and reused for every later restart.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Read from the "token" extra and used for every checkSmsStatus call; the token parameter of
     * onVerifySuccess is a different value that shadows it.
     */
    private String token = "";
    private String checkCode = "";
    /**
     * Created in onCreate, armed by onCodeSendResult, and cancelled on verify success and in
     * onDestroy.
     */
    private WaitTimer waitTimer = null;
    private String phone = "";
    /**
     * Passed unchanged to every resendCode call.
     */
    protected String activeToken;
    private Activity activity;
    private String action = "";
    /**
     * Replaced by the incoming extras when present, so goToSetPassword forwards all of them,
     * including "action", to ECSetPwdActivity along with the two keys it adds.
     */
    private Bundle extras = new Bundle();
    private String sendFlag;
    private ImageView circleTopRight, circleTopLeft, circleBottomLeft, circleBottomRight;
    private TextView sendCodeTips;

    /**
     * Third-party account identifiers read from the intent and passed as-is to verifyCode.
     */
    private String wechatUnionId, wechatAccessToken, wechatOpenId;


    private void initCountDownTimer() {
        if (countDownTimer == null) {
            // Runs 61000 ms in total and ticks every 1000 ms; each tick's remaining milliseconds
            // are divided down to whole seconds, e.g. 45500 ms shows as 45, and the finish posts
            // RESEND_SMS.
            countDownTimer = new CountDownTimer(61000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long l = millisUntilFinished / 1000;
                    // Timer callbacks go through messageHandler instead of touching the views
                    // directly.
                    messageHandler.obtainMessage(MSG_COUNTDOWN, l).sendToTarget();
                }

                @Override
                public void onFinish() {
                    messageHandler.obtainMessage(RESEND_SMS).sendToTarget();
                }
            };
        }
    }

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        phoneNumberText = (TextView) findViewById(R.id.reg_phone_number_txt);
        phoneCodeText = (TextView) findViewById(R.id.reg_phone_code_txt);
        codeInput = (EditText) findViewById(R.id.et_code);
        codeInput.requestFocus();
        circleTopRight = findViewById(R.id.contact_login_circle_73);
        circleTopLeft = findViewById(R.id.contact_login_circle_60);
        circleBottomLeft = findViewById(R.id.contact_login_circle_44);
        circleBottomRight = findViewById(R.id.contact_login_circle_67);
        sendCodeTips = (TextView) findViewById(R.id.tv_send_checkcode_tips);
    }

    private void initListeners() {
        // Hides the keyboard at 100 ms; showKeyboardDelayed posts the show at 200 ms, so the later
        // show wins and the keyboard ends up open on codeInput.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.hideKeyboard(activity);
            }
        }, 100);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // checkCodeInput also copies the trimmed text into checkCode, which verifyCode
                // then receives.
                if (checkCodeInput()) {
                    presenter.verifyCode(action, checkCode, wechatUnionId, wechatAccessToken, wechatOpenId);
                }
            }
        });

        phoneNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During the countdown the label holds the remaining-time text, so a click does
                // nothing until onFinish sets the resend text.
                if (getResources().getString(R.string.login_resend_sms).equals(phoneNumberText.getText().toString())) {
                    // The old code is cleared before resending so it cannot be submitted against
                    // the new SMS.
                    codeInput.setText("");
                    codeInput.requestFocus();
                    presenter.resendCode("0", action, sendFlag, activeToken);
                }
            }
        });

        // The countdown starts as soon as the screen opens, before any resend.
        restartCountDown();
        nextButton.setEnabled(false);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, so whitespace alone enables the button; checkCodeInput then
                // rejects it after trimming and shows a toast.
                if (s.length() <= 0) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
    }

    /**
     * Returns false and refocuses the field when the trimmed input is empty; otherwise stores the
     * trimmed code and returns true.
     */
    private boolean checkCodeInput() {
        String codeTxt = codeInput.getText().toString().trim();
        if (StringUtils2.isEmpty(codeTxt)) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.mobile_verification_code_reg_phone_number_hint));
            codeInput.requestFocus();
            return false;
        } else {
            checkCode = codeTxt;
            return true;
        }
    }

    /**
     * mCheckCode carries whatever checkCode holds; on the non-register path that is the
     * verification token, which ECSetPwdActivity then encodes with mPhone.
     */
    public void goToSetPassword() {
        extras.putString("mPhone", phone);
        extras.putString("mCheckCode", checkCode);
        ActivityLauncher.startActivityForResultWithAnim(activity, ECSetPwdActivity.class, extras);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESEND_SMS:
                    phoneNumberText.setText(R.string.login_resend_sms);
                    break;
                case MSG_COUNTDOWN:
                    // obj is the boxed Long posted from onTick.
                    long l = (long) msg.obj;
                    String sendVerifyCodeFormat = ResourceUtils.formatString(R.string.reg_heavy_texting, l);
                    phoneNumberText.setText(sendVerifyCodeFormat);
                    break;
                case RESTART_COUNTDOWN:
                    // The label is made visible again before the timer restarts, in case it was
                    // hidden.
                    phoneNumberText.setVisibility(View.VISIBLE);
                    restartCountDown();
                    break;
                case MSG_HINT:
                    ResourceUtils.showToast((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Reached from the sent-out broadcast; it shows the loading dialog and asks the presenter for
     * SMS status using token.
     */
    public void onSmsSent() {
        LoadingDialogHelper.getInstance().showLoading(activity, ResourceUtils.getString(R.string.account_5), true, false);
        presenter.checkSmsStatus(token, true);
    }

    public void restartCountDown() {
        initCountDownTimer();
        // Cancelling before start makes a restart mid-count begin again from the full 61 s rather
        // than continuing the old run.
        countDownTimer.cancel();
        countDownTimer.start();
    }


    @Override
    public void onVerifySuccess(String token) {
        // The loading dialog and any pending SMS status wait are stopped before branching.
        LoadingDialogHelper.getInstance().dismissLoading();
        waitTimer.cancel();
        if ("register".equals(action)) {
            // A failure goes through onRequestError like presenter errors; success opens
            // SetNameAndPhotoActivity with request code 22, whose result starts login in
            // onActivityResult.
            ActiveUserRequest activeUserRequest = new ActiveUserRequest(phone, new Response.Callback<BaseLoginRequest.Result>() {
                @Override
                protected void onFail(NetworkException exception) {
                    onRequestError(exception.getErrorCode(), exception.getErrorMessage());
                }

                @Override
                protected void onSuccess(BaseLoginRequest.Result s) {
                    ActivityLauncher.startActivityForResult(ECVerificationCodeActivity.this, SetNameAndPhotoActivity.class, 22);
                }

            });
            NetManager.getInstance().sendRequest(activeUserRequest);
        } else {
            // The typed code is replaced by the token from verification before it is forwarded.
            checkCode = token;
            goToSetPassword();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Falls back to the bound phone from UserPrefs when no phone came with the intent.
        if (StringUtils2.isBlank(phone)) {
            phone = UserPrefs.getBindPhone();
        }
        AccountManager.getInstance().putString("login_user_name", AccountInfo.formatPhone(phone));
        // This activity's own receiver listens for this action, so the broadcast also finishes
        // this screen.
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));

        AccountInfo.setLoginState("");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle("");
        titleBar.setRightBtnStatus(Button.INVISIBLE);
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(8);
        titleBar.setFullScreenBar(this);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent, true);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        try {
            // Request code 1 opens a dialog whose two buttons both re-check SMS status; only the
            // confirm button also shows the loading dialog. Request code 22 comes from the
            // name-and-photo screen.
            switch (arg0) {
                case 1:
                    DialogUtils.showDialog(activity,
                            null,
                            ResourceUtils.getString(R.string.account_4), ResourceUtils.getString(R.string.btn_dialog_cancel),
                            new MyDialogBase.DialogClickListener() {

                                @Override
                                public void onClick(View view) {
                                    presenter.checkSmsStatus(token, true);
                                }
                            }
                            , ResourceUtils.getString(R.string.btn_dialog_ok),
                            new MyDialogBase.DialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LoadingDialogHelper.getInstance().showLoading(activity, ResourceUtils.getString(R.string.account_5), true, false);
                                    presenter.checkSmsStatus(token, true);
                                }
                            });

                    break;
                case 22:
                    presenter.login();
                    break;

            }
            super.onActivityResult(arg0, arg1, arg2);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The send flag is kept for the resend call in initListeners.
        sendFlag = getIntent().getStringExtra("extra_send_flag");
        setContentView(R.layout.mobile_verification_code);
        presenter = new VerificationCodePresenter(this);
        presenter.attachView(this);
        presenter.setCallback(this);
        presenter.start();
        setupTitleBar(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.extras = extras;
            action = extras.getString("action");
            phone = this.extras.getString("mPhone");
            activeToken = this.extras.getString("extra_login_activetoken");
            wechatUnionId = this.extras.getString("intent_activity_3rd_wechat_unionid");
            wechatAccessToken = this.extras.getString("intent_activity_3rd_wechat_accessToken");
            wechatOpenId = this.extras.getString("intent_activity_3rd_wechat_wechatOpenId");
        }
        // Created before the listeners and receiver are set up, since their callbacks cancel or
        // start it.
        waitTimer = new WaitTimer();
        bindViews();
        if (this.extras != null) {
            token = this.extras.getString("token");
            phoneCodeText.setText(phone);
        } else {
            phoneCodeText.setVisibility(View.GONE);
        }
        initListeners();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dornemex.xt.login_succeed");
        filter.addAction("com.dornemex.xt.bind_succeed");
        filter.addAction("SMS_SENT_OUT");
        // From Android 13 on, the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(smsReceiver, filter);
        }

        showKeyboardDelayed();
        LoginAnimationHelper.getInstance().animateCircles(circleTopRight, circleTopLeft, circleBottomLeft, circleBottomRight);
        LoginAnimationHelper.getInstance().animateCodeForm(sendCodeTips, phoneCodeText, findViewById(R.id.layout_password_layout), nextButton);
    }


    @Override
    protected void onDestroy() {
        // Both timers are cancelled so that no callback touches views after destroy; the receiver
        // is unregistered last.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        waitTimer.cancel();
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }

    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skips showing the keyboard if the input method service is unavailable.
            if (imm != null) {
                imm.showSoftInput(codeInput, 0);
            }
        }
    };

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Login or bind success, whether from this screen or ECSetPwdActivity, finishes this
            // screen unless it is already finishing.
            if (action.equals("com.dornemex.xt.login_succeed")
                    || action.equals("com.dornemex.xt.bind_succeed")
                    || action.equals("light_app_share")) {
                if (!activity.isFinishing()) {
                    finish();
                }

            }
            // Only a sent-out broadcast whose result code is Activity.RESULT_OK starts the status
            // check.
            if ("SMS_SENT_OUT".equals(action) && getResultCode() == Activity.RESULT_OK) {
                onSmsSent();
            }
        }
    };


    @Override
    public void onCodeSendResult(String errorMessage, boolean isReset) {
        LoadingDialogHelper.getInstance().dismissLoading();
        if (isReset) {
            ToastUtils.show(activity, getString(R.string.toast_77));
        }
        // Waits 10 s (10 * 1000 ms) and then checks SMS status once, passing false instead of the
        // true used elsewhere.
        waitTimer.start(10 * 1000, new WaitTimer.Listener() {
            public void onTick(long remind) {
            }

            public void onFinish() {
                presenter.checkSmsStatus(token, false);
            }
        });
    }

    @Override
    public void onRequestError(int errorCode, String message) {
        // For error code 20510, a two-button dialog shows the message; only the confirm button has
        // a listener, which calls confirmJoin with the current checkCode.
        if (errorCode == 20510) {
            DialogUtils.showDialog(activity,
                    null,
                    message, ResourceUtils.getString(R.string.btn_dialog_cancel),
                    null, ResourceUtils.getString(R.string.btn_dialog_ok),
                    new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.confirmJoin(checkCode, false);
                        }
                    });
            return;
        } else if (errorCode == 2000) {
            codeInput.setText("");
            codeInput.requestFocus();
            DialogUtils.showSingleButtonDialog(activity,
                    null,
                    message, ResourceUtils.getString(R.string.btn_dialog_ok),
                    null);
            return;
        } else {
            codeInput.setText("");
            codeInput.requestFocus();
            ToastUtils.show(activity, message);
        }
    }


    private void showKeyboardDelayed() {
        // The 200 ms delay falls after the 100 ms keyboard hide posted in initListeners.
        messageHandler.postDelayed(showKeyboardTask, 200);
    }

    @Override
    public void onLoginError(String errorMsg) {

    }

    @Override
    public void onErrorMessage(String errorMessage) {
        // Routed through MSG_HINT so the toast is shown on the handler's thread.
        messageHandler.obtainMessage(MSG_HINT, errorMessage).sendToTarget();
    }

    @Override
    public void onBindSuccess(String encryptSid) {
        // Only records the formatted phone; the screen closes through the receiver when a
        // bind-succeeded broadcast arrives.
        AccountManager.getInstance().putString("login_user_name", AccountInfo.formatPhone(phone));
    }

    @Override
    public void onCountdownStart() {
        // Posts RESTART_COUNTDOWN instead of restarting directly, so the label and timer are
        // updated on the handler's thread.
        messageHandler.obtainMessage(RESTART_COUNTDOWN).sendToTarget();
    }
}
