package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Before a change of the bound phone: checks that the new phone may be bound to the account. */
public class CheckUpdatePhoneRequest extends PureJSONRequest<Void> {
    public String openId;
    public String phone;

    public CheckUpdatePhoneRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/checkUpdatePhone"), listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("openId", openId).put("phone", phone).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
