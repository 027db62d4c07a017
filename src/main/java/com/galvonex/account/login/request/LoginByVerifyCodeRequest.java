package com.galvonex.account.login.request;

import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs in with the account and the key of a verification code sent to it. */
public class LoginByVerifyCodeRequest extends BaseLoginRequest {

    private String verifyCode = "";

    public LoginByVerifyCodeRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/loginByVerifyCode"), listener);
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode == null ? "" : verifyCode;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("verifyCode", verifyCode);
    }
}
