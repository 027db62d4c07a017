package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.galvonex.utils.ConfigLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.TrustedDevice;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The trusted devices of the signed-in account (its token); appClientId as the login requests send it.
 * Whether this device is among them is kept as its reliability (UserPrefs).
 */
public class GetTrustedDeviceRequest extends PureJSONRequest<List<TrustedDevice>> {
    private final boolean appClientId;

    public GetTrustedDeviceRequest(boolean appClientId, Response.Listener<List<TrustedDevice>> listener) {
        super(UrlUtils.buildUrl("openaccess/user/trustedDevices"), listener);
        this.appClientId = appClientId;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("token", UserPrefs.getToken()).put("appClientId", appClientId).toString();
    }

    @Override
    protected List<TrustedDevice> parse(String data) throws ParseException {
        try {
            List<TrustedDevice> devices = new Gson().fromJson(data, new TypeToken<List<TrustedDevice>>() {
            }.getType());
            // this device is trusted while the account's list holds it (another device may have taken it off)
            boolean listed = false;
            for (int i = 0; devices != null && i < devices.size(); i++) {
                listed |= ConfigLoader.getInstance().getDeviceId().equals(devices.get(i).deviceId);
            }
            UserPrefs.setDeviceReliable(listed);
            return devices;
        } catch (RuntimeException e) {
            throw new ParseException(e);
        }
    }
}
