package com.galvonex.account.login.request;

import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs in with a one-time code from the company's own sign-in, for the client (invite) named. */
public class LoginByYzyCodeRequest extends BaseLoginRequest {

    private String code = "";
    private String clientId = "";

    public LoginByYzyCodeRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/loginByCode"), listener);
    }

    public void setCode(String code) {
        this.code = code == null ? "" : code;
    }

    /** Whether the login ends the user's other sessions, as the other logins' setAppClientId. */
    public void setClientId(boolean clearSession) {
        setAppClientId(clearSession);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId == null ? "" : clientId;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("code", code).put("clientId", clientId);
    }
}
