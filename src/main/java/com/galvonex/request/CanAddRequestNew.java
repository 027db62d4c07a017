package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether the signed-in user may add the account (a phone number) as an external friend;
 * the server refuses with 1000 (no permission) or 1001 (not an outside contact of the company).
 */
public class CanAddRequestNew extends PureJSONRequest<Void> {
    private String account;

    public CanAddRequestNew(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/extfriend/canadd"), listener);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("account", account).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
