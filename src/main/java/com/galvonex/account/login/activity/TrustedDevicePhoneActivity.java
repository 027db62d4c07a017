package com.galvonex.account.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.NetClient;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.galvonex.utils.ConfigLoader;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import app.util.ActivityLauncher;
import callback.NetCallback;
import util.ToastUtils;

/**
 * Makes this device a trusted one by a code sent to the account's phone ("extra_phone_trusted"):
 * once the server accepts the code the device counts as reliable. Opened by a login from an
 * untrusted device (or one that must bind a phone), the login counts only then (until then the
 * launcher opens the login) and it goes on to the home screen; opened from the device list, it
 * answers RESULT_OK.
 */
public class TrustedDevicePhoneActivity extends SwipeBackActivity {
    static final String EXTRA_PHONE = "extra_phone_trusted";
    static final String EXTRA_FROM_LOGIN = "extra_from_login";
    static final String EXTRA_BIND_PHONE = "extra_need_bind_phone";

    private EditText phoneInput;
    private EditText codeInput;

    public static void start(Activity activity, String phone, boolean fromLogin, boolean needBindPhone) {
        Intent intent = new Intent(activity, TrustedDevicePhoneActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_FROM_LOGIN, fromLogin);
        intent.putExtra(EXTRA_BIND_PHONE, needBindPhone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_trusted_device_phone);
        if (getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false)) {
            ActivityLauncher.clearSession();
        }
        initActionBar(this);
        titleBar.setTopTitle(R.string.account5_trust_device);
        phoneInput = findViewById(R.id.et_trusted_phone);
        codeInput = findViewById(R.id.et_trusted_code);
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        phoneInput.setText(phone);
        // a phone that must still be bound is typed in; a known one is only shown
        phoneInput.setEnabled(TextUtils.isEmpty(phone) || getIntent().getBooleanExtra(EXTRA_BIND_PHONE, false));
        ((TextView) findViewById(R.id.tv_trusted_device_name)).setText(Build.MODEL);
        findViewById(R.id.btn_trusted_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_trusted_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.account5_phone_empty));
            return;
        }
        CodeRequest request = new CodeRequest();
        request.phone = phone;
        NetClient.request(request, new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                ToastUtils.showToast(TrustedDevicePhoneActivity.this, response.isOk()
                        ? getString(R.string.account5_code_sent) : response.getError());
            }
        });
    }

    private void confirm() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, getString(R.string.account5_code_empty));
            return;
        }
        TrustRequest request = new TrustRequest();
        request.token = UserPrefs.getToken();
        request.phone = phoneInput.getText().toString().trim();
        request.code = code;
        request.deviceId = ConfigLoader.getInstance().getDeviceId();
        request.deviceName = Build.MODEL;
        NetClient.request(request, new NetResponse(), new NetCallback<NetResponse>() {
            @Override
            public void onResponse(NetResponse response) {
                if (!response.isOk()) {
                    ToastUtils.showToast(TrustedDevicePhoneActivity.this, response.getError());
                    return;
                }
                UserPrefs.setDeviceReliable(true);
                if (getIntent().getBooleanExtra(EXTRA_FROM_LOGIN, false)) {
                    com.dornemex.eas.eclite.cache.Cache.savePersonId(com.dornemex.eas.eclite.model.Me.get().id);
                    session.SessionInfo.personId = com.dornemex.eas.eclite.model.Me.get().id;
                    // the account logged in is the one the login screen greets next, as a login's onLoginSuccess keeps it
                    store.AccountManager.getInstance().putString("login_user_name",
                            account.AccountInfo.normalizeAccount(UserPrefs.getLoginAccount()));
                    ActivityLauncher.goToMain(TrustedDevicePhoneActivity.this, null);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /** Sends a code to the phone. */
    static final class CodeRequest extends NetRequest {
        String phone;

        @Override
        public String getPath() {
            return "openaccess/user/reSendVerifyCode";
        }
    }

    /** Trusts this device for the signed-in account once the phone's code is right. */
    static final class TrustRequest extends NetRequest {
        String token;
        String phone;
        String code;
        String deviceId;
        String deviceName;

        @Override
        public String getPath() {
            return "openaccess/user/trustDevice";
        }
    }
}
