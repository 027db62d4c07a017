/*
 * Runs the password-recovery screen in one of two modes chosen by an intent flag. In phone mode, a
 * picture captcha must be answered before the user moves on to an SMS verification screen. In
 * email mode, a reset email is sent to an address once the user confirms it. onCreate inflates the
 * phone view stub or hides the captcha area, then setListeners wires the submit button to
 * validatePhone plus verifyCaptchaCode, or to confirmSendEmail. The token from loadCaptcha is held
 * in a field and sent with the typed answer, so each check uses the most recently loaded image.
 */
package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.dornemex.eas.eclite.message.openserver.CaptchaImageRequest;
import com.dornemex.eas.eclite.message.openserver.CaptchaImageResponse;
import com.dornemex.eas.eclite.message.openserver.CommonResponse;
import com.dornemex.eas.eclite.message.openserver.VerifyCaptchaRequest;
import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.emp.net.message.mcloud.SendResetEmailRequest;
import com.nbg.melvenix.client.R;
import com.galvonex.utils.dialog.DialogUtils;
import com.galvonex.utils.dialog.MyDialogBase;

import app.account.login.CountryCodeSelector;
import app.util.AccountFormatter;
import app.util.ActivityLauncher;
import app.util.ActivityUtils;
import app.util.EditTextUtils;
import app.util.ResourceUtils;
import util.StringUtils2;

import util.ToastUtils;

import statusbar.StatusBarUtils;

import java.util.regex.Pattern;

import imageload.ImageLoadListener;
import callback.NetCallback;
import image.ImageLoader;
import animation.LoginAnimationHelper;

/**
 * 忘记密码 以及 邮箱重置密码
 */
public class LoginForgetPasswordActivity extends MelveNixFragmentActivity implements TextView.OnEditorActionListener {
    //手机忘记密码更改验证码
    private static final int CODE_VERIFY_CODE_ACTIVITY = 2;
    /**
     * Request code whose OK result is handed to countryHelper, which updates the selected country
     * and the phone formatting.
     */
    private static final int CODE_COUNTRY_CODE = 118;

    /**
     * Same instance as this, kept so that anonymous callbacks and dialog helpers can reference the
     * activity.
     */
    private Activity activity;
    //手机忘记密码标志
    private boolean isPhoneForget = true;
    /**
     * True when the selected dialling code is "+86"; only then does the phone watcher reformat
     * input as it is typed. It is updated from the intent extras in onCreate and from country
     * results.
     */
    private boolean isChinaCountry = true;
    //点击空白进行键盘隐藏
    private View rootView;
    //输入邮箱进行邮箱重置密码
    private EditText accountEdit;
    /**
     * Created only in phone mode; it stays null in email mode, which validatePhone and
     * onActivityResult check for.
     */
    private CountryCodeSelector countryHelper;
    /**
     * Looked up only after the phone view stub is inflated, so it stays null in email mode and
     * only phone-mode listeners touch it.
     */
    private EditText phoneEdit;
    //邮箱输入格式
    private Pattern emailPattern;
    //标题的文字
    private TextView titleText;
    private View codeLayout;
    private EditText codeEdit;
    private ImageView codeImage;
    private View codeLoading;
    /**
     * Id of the last captcha image loaded, sent with the typed answer so the server checks it
     * against that image; each successful loadCaptcha replaces it.
     */
    private String captchaToken;
    /**
     * These four decorative views are animated together at the end of onCreate.
     */
    private ImageView circleImage73;
    private ImageView circleImage60;
    private ImageView circleImage44;
    private ImageView circleImage67;
    private Button submitButton;
    /**
     * Trimmed address captured by validateEmail and reused for the dialog text, the request and
     * the extras passed to the sent screen.
     */
    private String emailAddress;
    /**
     * Formatted number set by validatePhone and null after a failed validation; the submit handler
     * passes it to verifyCaptchaCode and goToVerifyCode forwards it.
     */
    private String phoneNumber;

    /**
     * Handles no messages; it is used only to post the delayed keyboard hide.
     */
    private Handler handler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.login_forget_email);
        // A missing extra defaults to false, so the screen opens in email mode unless the caller
        // asks for phone mode; this overwrites the field's initial true.
        isPhoneForget = getIntent().getBooleanExtra("extra_phone_forget", false);
        initActionBar(this);
        bindViews();
        if (isPhoneForget) {
            ViewStub vsPhone = (ViewStub) findViewById(R.id.viewstub_phone);
            // The stub is inflated only in phone mode, and this happens before phoneEdit and the
            // country views are looked up.
            vsPhone.inflate();
            titleText.setText(R.string.account_43);
            findViewById(R.id.email_ll).setVisibility(View.INVISIBLE);
            accountEdit.setVisibility(View.INVISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            countryHelper = new CountryCodeSelector(this);
            countryHelper.bindViews(null);
            phoneEdit = (EditText) findViewById(R.id.et_number);
            String phoneText = getIntent().getStringExtra("extra_phone_no");
            if (!StringUtils2.isEmpty(phoneText)) {
                // The prefilled value is split at its first hyphen, so "+1-5550100" gives code
                // "+1" and number "5550100". A value without a hyphen is ignored and the field
                // stays empty.
                int index = phoneText.indexOf("-");
                if (index >= 0) {
                    String phoneNumber = phoneText.substring(index + 1);
                    String code = phoneText.substring(0, index);
                    countryHelper.setCode(code);
                    isChinaCountry = "+86".equals(countryHelper.getCode()) ? true : false;
                    phoneEdit.setText(phoneNumber);
                }
            }
            String country = getIntent().getStringExtra("extra_country_name");
            if (!StringUtils2.isEmpty(country)) {
                countryHelper.setCountry(country);
            }
        } else {
            titleText.setText(R.string.account_44);
            accountEdit.setVisibility(View.VISIBLE);
            //关闭可能出现的图片验证码区域
            findViewById(R.id.mydialog_img_area).setVisibility(View.GONE);
            findViewById(R.id.ll_checkcode).setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
        }
        // The title bar is styled after the mode branch because both modes share the same
        // transparent full-screen bar.
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setLeftBtnText(getString(R.string.user_info_cancle_operation));
        titleBar.setTopTitle("");
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(View.GONE);
        titleBar.setFullScreenBar(this);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent, true);
        // Listeners are attached only after the mode branch, because setListeners reads
        // isPhoneForget and in phone mode needs phoneEdit to be bound already.
        setListeners();
        LoginAnimationHelper.getInstance().animateCircles(circleImage73, circleImage60, circleImage44, circleImage67);
        LoginAnimationHelper.getInstance().animateViews(titleText, (LinearLayout) findViewById(R.id.email_ll), submitButton);
    }

    protected void bindViews() {
        // Looks up the views used in both modes; phoneEdit, which is phone-only, is found later in
        // onCreate after the stub is inflated.
        rootView = findViewById(R.id.root_view);
        submitButton = (Button) findViewById(R.id.loginSubmitBtn);
        accountEdit = (EditText) findViewById(R.id.inputName);
        titleText = (TextView) findViewById(R.id.head_tv);
        codeLayout = findViewById(R.id.code_layout);
        codeEdit = (EditText) findViewById(R.id.et_code);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        codeLoading = findViewById(R.id.pb_loading);
        circleImage73 = (ImageView) findViewById(R.id.contact_login_circle_73);
        circleImage60 = (ImageView) findViewById(R.id.contact_login_circle_60);
        circleImage44 = (ImageView) findViewById(R.id.contact_login_circle_44);
        circleImage67 = (ImageView) findViewById(R.id.contact_login_circle_67);
    }

    protected void setListeners() {
        accountEdit.setOnEditorActionListener(this);
        // Tapping empty space dismisses the soft keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ActivityUtils.hideKeyboard(LoginForgetPasswordActivity.this);
            }
        });
        // Hides the keyboard again 100 ms after setup, so a keyboard raised by the initial focus
        // does not stay open.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ActivityUtils.hideKeyboard(LoginForgetPasswordActivity.this);
            }
        }, 100);

        // 下一步
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone mode validates first, and verifyCaptchaCode receives the phoneNumber that
                // validatePhone has just set; email mode validates inside confirmSendEmail.
                if (isPhoneForget) {
                    if (validatePhone()) {
                        verifyCaptchaCode(phoneNumber);
                    }
                } else {
                    confirmSendEmail();
                }
            }
        });
        // Starts disabled; the watchers below enable it only when every required field has text.
        submitButton.setEnabled(false);
        if (isPhoneForget) {
            phoneEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reformats the text while the user types, but only for +86 numbers.
                    if (isChinaCountry) {
                        EditTextUtils.formatPhoneNumber(phoneEdit);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button is enabled only when both the phone and code fields hold text;
                    // for example, phone "5550100" with an empty code keeps it disabled.
                    if (s.length() <= 0) {
                        submitButton.setEnabled(false);
                    } else {
                        int codeLen = codeEdit.getText().length();
                        if (codeLen <= 0) {
                            submitButton.setEnabled(false);
                        } else {
                            submitButton.setEnabled(true);
                        }
                    }
                }
            });
            codeEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Mirrors the phone watcher, so editing either field re-checks both.
                    if (s.length() <= 0) {
                        submitButton.setEnabled(false);
                    } else {
                        int phoneLen = phoneEdit.getText().length();
                        if (phoneLen <= 0) {
                            submitButton.setEnabled(false);
                        } else {
                            submitButton.setEnabled(true);
                        }
                    }
                }
            });
        } else {
            accountEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Email mode needs only a non-empty account field; the address format is
                    // checked on submit.
                    if (s.length() <= 0) {
                        submitButton.setEnabled(false);
                    } else {
                        submitButton.setEnabled(true);
                    }
                }
            });
        }
        // Tapping the captcha image fetches a new image and a new token.
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Next action on the email field starts
        // the same confirm-and-send flow as the button. Returning false keeps the default IME
        // handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            confirmSendEmail();
        }
        return false;
    }

    /**
     * Treats whitespace-only text as empty, because the value is trimmed before its length is
     * checked.
     */
    protected boolean isEditEmpty(EditText editText) {
        String value = editText.getText().toString().trim();
        if (value == null || value.length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 弹出确认框,并发送重置邮件
     */
    public void confirmSendEmail() {
        // Nothing is sent unless validateEmail passes, and the request goes out only from the
        // dialog's OK button; the cancel listener does nothing.
        if (validateEmail()) {
            DialogUtils.showConfirmDialog(activity,
                    ResourceUtils.getStringRes(R.string.account_45),
                    ResourceUtils.getFormattedString(R.string.account_46, emailAddress),
                    ResourceUtils.getStringRes(R.string.btn_dialog_cancel),
                    new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    },
                    ResourceUtils.getStringRes(R.string.btn_dialog_ok),
                    new MyDialogBase.DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            SendResetEmailRequest request = new SendResetEmailRequest();
                            request.email = emailAddress;
                            // On failure the server's error is shown as a toast and the user stays
                            // on this screen.
                            NetClient.send(activity, request,
                                    new CommonResponse(),
                                    new NetCallback<NetResponse>() {
                                        @Override
                                        public void onResponse(NetResponse response) {
                                            if (!response.isOk()) {
                                                ToastUtils.showText(LoginForgetPasswordActivity.this, response.getError());
                                            } else {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("login_sent_email", emailAddress);
                                                // Request code 2 equals CODE_VERIFY_CODE_ACTIVITY,
                                                // so an OK result from the sent screen comes back
                                                // through onActivityResult and closes this screen
                                                // too.
                                                ActivityLauncher.startForResult(activity, LoginEmailSentActivity.class, bundle, 2);
                                                overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
                                            }
                                        }
                                    });

                        }
                    });
        }
    }

    /**
     * 邮箱输入格式的验证
     */
    private boolean validateEmail() {
        // Captured before the empty check, so emailAddress holds the latest trimmed input even
        // when validation fails.
        emailAddress = accountEdit.getText().toString().trim();
        if (isEditEmpty(accountEdit)) {
            ResourceUtils.showToast(ResourceUtils.getStringRes(R.string.account_47));
            accountEdit.requestFocus();
            return false;
        }
        if (emailPattern == null) {
            emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        }
        if (!emailPattern.matcher(emailAddress).matches()) {
            ToastUtils.show(this,
                    ResourceUtils.getStringRes(R.string.account_48));
            return false;
        }
        return true;
    }

    private boolean validatePhone() {
        // Cleared first, so a failed validation cannot leave behind a number from an earlier
        // attempt.
        phoneNumber = null;
        String orgPhone = EditTextUtils.getPlainText(phoneEdit);
        if (isEditEmpty(phoneEdit)) {
            ResourceUtils.showToast(ResourceUtils.getStringRes(R.string.toast_error_phone_number_can_not_empty));
            phoneEdit.requestFocus();
            return false;
        }
        if (isEditEmpty(codeEdit)) {
            ResourceUtils.showToast(ResourceUtils.getStringRes(R.string.account_35));
            codeEdit.requestFocus();
            return false;
        }
        // The field can be non-empty after trimming while its plain text comes back empty; that
        // case is reported as an invalid number rather than an empty one.
        if (!StringUtils2.isEmpty(orgPhone)) {
            phoneNumber = orgPhone;
            // The number is combined with the selected dialling code, or with an empty code when
            // countryHelper is null.
            phoneNumber = AccountFormatter.formatAccount(countryHelper != null ? countryHelper.getCode() : "", phoneNumber);
        } else {
            ResourceUtils.showToast(ResourceUtils.getStringRes(R.string.toast_error_phone_number_invalid));
            return false;
        }
        return true;
    }

    protected void showError(String error) {
        ToastUtils.showText(activity, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here; any other result code goes to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_VERIFY_CODE_ACTIVITY) {
                // Passes the downstream result on to this screen's caller and closes, so a
                // completed flow unwinds past this screen.
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == CODE_COUNTRY_CODE) {
                if (countryHelper != null) {
                    // The helper's return value decides whether +86 formatting is applied to the
                    // phone field from now on.
                    isChinaCountry = countryHelper.onActivityResult(requestCode, resultCode, data);
                    countryHelper.formatPhoneInput(phoneEdit, isChinaCountry);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume in phone mode, so coming back from another screen shows a fresh
        // captcha image and token.
        if (isPhoneForget) {
            loadCaptcha();
        }
    }

    private void verifyCaptchaCode(final String mPhone) {
        VerifyCaptchaRequest request = new VerifyCaptchaRequest();
        request.phone = mPhone;
        request.captchaId = captchaToken;
        request.code = codeEdit.getText().toString().trim();
        // one check at a time: a second tap before the answer would send the picture code that the first spends
        submitButton.setEnabled(false);
        NetClient.send(this, request, new CommonResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                // A wrong answer clears the typed code and fetches a new image, whose id replaces
                // captchaToken before the next attempt.
                if (!response.isOk()) {
                    showError(response.getError());
                    codeEdit.setText("");
                    loadCaptcha();
                } else {
                    submitButton.setEnabled(true);
                    goToVerifyCode();
                }
            }

        });
    }

    /**
     * Passes the formatted phoneNumber and the "forget" action to the SMS verification screen,
     * which is started without a request code.
     */
    protected void goToVerifyCode() {
        Bundle bundle = new Bundle();
        bundle.putString("mPhone", phoneNumber);
        bundle.putString("action", "forget");
        ActivityLauncher.start(this, ECVerificationCodeActivity.class, bundle);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.hold);
    }

    private void loadCaptcha() {
        CaptchaImageRequest imageRequest = new CaptchaImageRequest();
        // A spinner replaces the image while the token request is pending.
        codeImage.setVisibility(View.INVISIBLE);
        codeLoading.setVisibility(View.VISIBLE);
        NetClient.sendWithoutContext(imageRequest, new CaptchaImageResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (response.isOk()) {
                    // The response can arrive after the screen is gone, so the code stops here
                    // before it touches resources or views.
                    if (ActivityUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    CaptchaImageResponse imgResponp = (CaptchaImageResponse) response;
                    // The same captchaId is stored as the token and substituted into the image URL
                    // resource, so the image shown matches the token that will be sent.
                    captchaToken = imgResponp.captchaId;
                    String url = imgResponp.captchaId;
                    String captchaCode = NetworkClient.getBaseUrl(3)
                            + getResources().getString(R.string.getcode_image_url, url);
                    ImageLoader.loadImage(activity, captchaCode, codeImage, 0, new ImageLoadListener() {

                        @Override
                        public void onLoadFailed(String imageUri, View view) {
                            // Even when the image fails to load, the view is shown again so the
                            // user can tap it to retry.
                            codeLoading.setVisibility(View.GONE);
                            codeImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                            codeLoading.setVisibility(View.GONE);
                            codeImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadStarted(String imageUri, View view) {
                            codeLoading.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    // When the token request fails, the image view is restored for tap-to-retry
                    // and the previous captchaToken is left in place.
                    codeLoading.setVisibility(View.GONE);
                    codeImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
