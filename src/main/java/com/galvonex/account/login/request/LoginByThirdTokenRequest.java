package com.galvonex.account.login.request;

import com.galvonex.networksdk.network.Response;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs in with a token of a third party's sign-in (its type and code), binding a phone when asked. */
public class LoginByThirdTokenRequest extends BaseLoginRequest {

    private String token = "";
    private String tokenSecret = "";
    private String thirdType = "";
    private String thirdCode = "";
    private String checkBindPhone = "";
    private String regSource = "";
    private String version = "";
    private String networkId = "";

    public LoginByThirdTokenRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/loginByThirdToken"), listener);
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret == null ? "" : tokenSecret;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType == null ? "" : thirdType;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode == null ? "" : thirdCode;
    }

    public void setCheckBindPhone(String checkBindPhone) {
        this.checkBindPhone = checkBindPhone == null ? "" : checkBindPhone;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource == null ? "" : regSource;
    }

    public void setVersion(String version) {
        this.version = version == null ? "" : version;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId == null ? "" : networkId;
    }

    @Override
    protected JSONObject body() throws JSONException {
        return super.body().put("token", token).put("tokenSecret", tokenSecret).put("thirdType", thirdType).put("thirdCode", thirdCode).put("checkBindPhone", checkBindPhone).put("regSource", regSource).put("version", version).put("networkId", networkId);
    }
}
