package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Ties the phone account (proven by the key of its code) to this app's client key. */
public class UpdatePhoneAccountAppKeyRequest extends PureJSONRequest<Void> {
    private final JSONObject params = new JSONObject();

    public UpdatePhoneAccountAppKeyRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/updatePhoneAccountAppKey"), listener);
    }

    public void setParams(String openId, String phone, String key, String clientKey) {
        try {
            params.put("openId", openId).put("phone", phone).put("key", key).put("clientKey", clientKey);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String getPureJSON() {
        return params.toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
