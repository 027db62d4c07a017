package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Renames the account of the login token (in the company eid). */
public class ChangeUserNameRequest extends PureJSONRequest<Void> {
    private String token;
    private String tokenSecret;
    private boolean clearLoginSession;
    private String name;
    private String eid;

    public ChangeUserNameRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/changeUserName"), listener);
    }

    public void setParams(String token, String tokenSecret, boolean clearLoginSession, String name, String eid) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.clearLoginSession = clearLoginSession;
        this.name = name;
        this.eid = eid;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("token", token).put("tokenSecret", tokenSecret)
                .put("clearLoginSession", clearLoginSession).put("name", name).put("eid", eid).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
