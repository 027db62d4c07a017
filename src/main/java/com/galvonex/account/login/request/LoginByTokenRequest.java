package com.galvonex.account.login.request;

import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs in again with a token the server gave before, in the company (network) named. */
public class LoginByTokenRequest extends BaseLoginRequest {

    private String token = "";
    private String tokenSecret = "";
    private String networkId = "";
    private String version = "";
    private String osVersion = "";
    private String appId = "";

    public LoginByTokenRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/loginByToken"), listener);
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret == null ? "" : tokenSecret;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId == null ? "" : networkId;
    }

    public void setVersion(String version) {
        this.version = version == null ? "" : version;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion == null ? "" : osVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("token", token).put("tokenSecret", tokenSecret).put("networkId", networkId).put("version", version).put("osVersion", osVersion).put("appId", appId);
    }
}
