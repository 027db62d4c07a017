package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;

import app.util.EditTextUtils;
import util.ToastUtils;

/**
 * The second step of binding a phone: the code that MobileBindInputActivity had the server send to
 * the phone (extra "MobileBindPhoneNumber"). The right code binds the phone to the account; the
 * app keeps it as the bound phone and the screen returns RESULT_OK, which the input screen passes
 * on to its caller. When the countdown ends, a tap on it has another code sent.
 */
public class MobileBindVCodeActivity extends MobileBindFrameActivity {
    private EditText codeEdit;
    private TextView resendView;
    private boolean resending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_bind_vcode);
        initActionBar(this);
        initViews();
        initListeners();
        super.startCountDown();
    }

    /** The countdown of a code sent: a resend's (the first starts on opening); checking a code sends none. */
    @Override
    public void startCountDown() {
        if (resending) {
            super.startCountDown();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(2 == fromWhere ? R.string.mobile_bind_change_phone_number : R.string.mobile_bind_bind_phone_number);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_bind_phone)).setText(phoneNumber);
        codeEdit = (EditText) findViewById(R.id.et_code);
        resendView = (TextView) findViewById(R.id.tv_resend);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_bind).setOnClickListener(v -> {
            String code = EditTextUtils.getTrimmedText(codeEdit);
            if (validateVerifyCode(code)) {
                requestBindPhone(Me.get().openId, phoneNumber, code, false, null);
            }
        });
        resendView.setOnClickListener(v -> {
            if (getString(R.string.login_resend_sms).equals(resendView.getText().toString())) {
                resending = true;
                requestBindPhone(Me.get().openId, phoneNumber, "0", false, null);
            }
        });
    }

    @Override
    protected void onCountDownTick(long seconds) {
        resendView.setText(getString(R.string.reg_heavy_texting, seconds));
    }

    @Override
    protected void onCountDownFinished() {
        resendView.setText(R.string.login_resend_sms);
    }

    @Override
    protected void onBindSuccess() {
        if (resending) {
            resending = false;
            return;
        }
        Me me = Me.get();
        me.defaultPhone = phoneNumber;
        Me.put(me);
        ToastUtils.showToast(this, R.string.mobile_bind_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onBindFailed(String errorDetail) {
        resending = false;
        ToastUtils.showToast(this, errorDetail);
    }
}
