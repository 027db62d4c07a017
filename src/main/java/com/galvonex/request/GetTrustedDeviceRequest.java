package com.galvonex.request;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.domain.TrustedDevice;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The devices that the signed-in account trusts; appClientId is sent as the login requests send it. */
public class GetTrustedDeviceRequest extends PureJSONRequest<List<TrustedDevice>> {
    private final boolean appClientId;

    public GetTrustedDeviceRequest(boolean appClientId, Response.Listener<List<TrustedDevice>> listener) {
        super(UrlUtils.buildUrl("openaccess/user/trustedDevices"), listener);
        this.appClientId = appClientId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("openId", Me.get().openId).put("appClientId", appClientId).toString();
    }

    @Override
    protected List<TrustedDevice> parse(String data) throws ParseException {
        try {
            JSONArray array = new JSONObject(data).optJSONArray("list");
            List<TrustedDevice> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new TrustedDevice(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
