/*
 * Collects a new password for the phone number passed in by the verification screen and, once the
 * password is accepted, logs the user in. onCreate reads the phone, action and code from the
 * intent and encodes the code with the phone. It then binds views and the title bar before any
 * listener uses them. A click trims the input, lets the set-password presenter check it, and
 * submits the phone plus the encoded code. The presenter's saved callback stores account data and
 * starts login, and the login or bind callbacks broadcast the login-succeeded action and record
 * the user name.
 */
package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.account.login.view.PwdEditTextComponent;

import app.util.ActivityUtils;

import store.AccountManager;
import store.LoginDataStore;

import account.AccountInfo;
import secure.AccountSecrets;

import presenter.LoginPresenter;
import contract.LoginView;

import presenter.SetPwdPresenter;

import statusbar.StatusBarUtils;

import animation.LoginAnimationHelper;

import launcher.LoginNavigator;

import security.CodeEncoder;

/**
 * 设置密码界面
 */
public class ECSetPwdActivity extends MelveNixFragmentActivity implements LoginView, SetPwdPresenter.Callback {

    private Button nextButton;
    private PwdEditTextComponent pwdInput;
    private TextView resetPwdMessage;
    private TextView headText;
    private LoginPresenter presenter;
    /**
     * Starts empty and is replaced from the intent extras before bindViews shows it; if the extras
     * lack the key, Bundle.getString returns null and that null is stored.
     */
    private String phone = "";
    private String password = "";
    /**
     * Stays empty unless the intent carries a non-empty code, in which case it holds the encoded
     * form that submitPassword sends.
     */
    private String checkCode = "";
    private Activity activity;
    /**
     * Only the value "register" changes anything here, switching the heading in initActionBar.
     */
    private String action = "";
    private ImageView circleTopRight, circleTopLeft, circleBottomLeft, circleBottomRight;

    /**
     * Reached from initInputWatcher, so headText, titleBar and nextButton must already be set by
     * bindViews and setupTitleBar.
     */
    private void setupPasswordHint() {
        pwdInput.setHint(R.string.act_xt_login_password_hint);
        initActionBar();
        bindNextButton();
    }

    /**
     * The verification-code screen's receiver listens for this same action and finishes itself
     * when it arrives, so sending it also closes that screen; stored login data is cleared and the
     * phone becomes the saved user name.
     */
    private void notifyLoginSucceed() {
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        AccountManager.getInstance().putString("login_eid_data", "");
        AccountManager.getInstance().putString("login_user_name", phone);
    }

    @Override
    public void onLoginError(String errorMsg) {
    }

    @Override
    public void onCountdownStart() {
    }

    private void bindViews() {
        nextButton = (Button) findViewById(R.id.btn_next);
        resetPwdMessage = (TextView) findViewById(R.id.reset_pwd_message);
        resetPwdMessage.setText(phone);
        pwdInput = (PwdEditTextComponent) findViewById(R.id.pwd_et_component);
        headText = (TextView) findViewById(R.id.head_tv);
        circleTopRight = findViewById(R.id.contact_login_circle_73);
        circleTopLeft = findViewById(R.id.contact_login_circle_60);
        circleBottomLeft = findViewById(R.id.contact_login_circle_44);
        circleBottomRight = findViewById(R.id.contact_login_circle_67);
    }

    private void initInputWatcher() {
        // Posted with a 100 ms delay instead of called directly, so the keyboard is hidden only
        // after onCreate has finished.
        nextButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.hideKeyboard(activity);
            }
        }, 100);
        setupPasswordHint();
        // Disabled because the field starts empty; the watcher below turns it on once text exists.
        nextButton.setEnabled(false);

        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Uses the raw length, so spaces alone enable the button even though the click
                // handler trims them; checkPassword then receives an empty string.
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
     * Stores the password captured at the last click, so it must run after bindNextButton's
     * handler has set that field.
     */
    public void saveAccount() {
        LoginDataStore.getInstance().setLoginData("");
        UserPrefs.setLoginAccount(phone);
        AccountSecrets.savePassword(password);
    }

    @Override
    public void onLoginSuccess() {
        notifyLoginSucceed();
        AccountInfo.setLoginState("");
    }

    /**
     * Account data is saved before presenter.login() starts, so the login runs with the new phone
     * and password already stored.
     */
    @Override
    public void onPwdSaved() {
        saveAccount();
        presenter.login();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_xt_option_pwd);
        activity = this;
        // Declared as LoginPresenter but holding a SetPwdPresenter; the casts here and in
        // bindNextButton depend on that.
        presenter = new SetPwdPresenter(this);
        presenter.attachView(this);
        ((SetPwdPresenter) presenter).setCallback(this);
        presenter.start();
        setupTitleBar(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            action = extras.getString("action");
            phone = extras.getString("mPhone");
            String mCheckCode = extras.getString("mCheckCode");
            // With phone P and code C in the extras, checkCode becomes CodeEncoder.encode(P, C);
            // an empty or missing code leaves checkCode as "".
            if (!TextUtils.isEmpty(mCheckCode)) {
                checkCode = CodeEncoder.encode(phone, mCheckCode);
            }
        }
        // bindViews puts phone into a label, so the extras must be read first, and
        // initInputWatcher needs the bound views.
        bindViews();
        initInputWatcher();
        titleBar.setActionBarBackgroundDrawableId(R.color.transparent);
        titleBar.setTitleDividelineVisible(8);
        titleBar.setFullScreenBar(this);
        StatusBarUtils.setStatusBarColor(this, R.color.transparent, true);
        LoginAnimationHelper.getInstance().animateCircles(circleTopRight, circleTopLeft, circleBottomLeft, circleBottomRight);
        LoginAnimationHelper.getInstance().animateForm(headText, (LinearLayout) findViewById(R.id.password_layout), nextButton);
    }

    /**
     * Unlike onLoginSuccess, a bind both broadcasts and hands this activity to LoginNavigator to
     * move on.
     */
    @Override
    public void onBindSuccess(String encryptSid) {
        notifyLoginSucceed();
        LoginNavigator.getInstance().navigate(activity, false);
    }

    protected void initActionBar() {
        headText.setText(R.string.account_36);
        // The default heading is replaced only when the screen was opened for registration.
        if ("register".equals(action)) {
            headText.setText(R.string.account_37);
        }
        titleBar.setRightBtnStatus(Button.INVISIBLE);
        titleBar.setLeftBtnText(getString(R.string.user_info_cancle_operation));
        // The left title button, labelled as cancel, just finishes this screen.
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void bindNextButton() {

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Kept in the password field so that saveAccount, run later from onPwdSaved,
                // stores exactly what was submitted.
                password = pwdInput.getText().toString().trim();
                if (((SetPwdPresenter) presenter).checkPassword(password, phone)) {
                    ((SetPwdPresenter) presenter).submitPassword(phone, checkCode);
                }
            }
        });
    }

}
