package com.galvonex.request;

import com.galvonex.account.login.request.BaseLoginRequest;
import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the code sent to the phone (as the key CodeEncoder makes of phone and code) and, for a
 * registration, readies the phone's account.
 */
public class VerifyCheckCodeAndActiveUserRequest extends BaseLoginRequest {
    private final boolean register;
    private String phone = "";
    private String key = "";

    public VerifyCheckCodeAndActiveUserRequest(boolean register, Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/verifyCheckCode"), listener);
        this.register = register;
    }

    public void setParams(String phone, String key) {
        this.phone = phone;
        this.key = key;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("phone", phone).put("key", key).put("register", register);
    }
}
