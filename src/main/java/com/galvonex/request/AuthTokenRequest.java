package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a new auth token for this device.
 */
public class AuthTokenRequest extends PureJSONRequest<AuthTokenRequest.Result> {

    public static class Result {
        public String token;
    }

    private String deviceId;
    private boolean clearSession;
    private String config;
    private String extra;

    public AuthTokenRequest(Response.Listener<Result> listener) {
        super(UrlUtils.buildUrl("openaccess/user/authToken"), listener);
    }

    public void setParams(String deviceId, boolean clearSession, String config, String extra) {
        this.deviceId = deviceId;
        this.clearSession = clearSession;
        this.config = config;
        this.extra = extra;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("deviceId", deviceId).put("clearSession", clearSession)
                .put("config", config).put("extra", extra).toString();
    }

    @Override
    protected Result parse(String data) throws ParseException {
        try {
            Result result = new Result();
            result.token = new JSONObject(data).optString("token");
            return result;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
