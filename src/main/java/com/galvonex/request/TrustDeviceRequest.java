package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trusts a device of the signed-in account, proven by the code sent to its phone (verifyCode is the
 * key that CodeEncoder makes of the phone and the code); with remove set, the device is no longer
 * trusted and no code is needed.
 */
public class TrustDeviceRequest extends PureJSONRequest<Void> {
    public String phone;
    public String verifyCode;
    public String deviceId;
    public String deviceName;
    public boolean remove;

    public TrustDeviceRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/trustDevice"), listener);
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("openId", Me.get().openId).put("phone", phone).put("verifyCode", verifyCode)
                .put("deviceId", deviceId).put("deviceName", deviceName).put("remove", remove).toString();
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
