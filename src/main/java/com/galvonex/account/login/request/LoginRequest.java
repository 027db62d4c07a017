package com.galvonex.account.login.request;

import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs in with the account and its password. */
public class LoginRequest extends BaseLoginRequest {

    /** Set when the login follows a registration that has already checked the phone. */
    public static boolean isRedirect;

    private String password = "";

    public LoginRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/login"), listener);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("password", password);
    }
}
