package com.galvonex.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a light app's access address (with a login ticket) for the signed-in user.
 */
public class LightAppAccessReq extends PureJSONRequest<LightAppAccessReq.LightAppAccessParam> {
    private String appid;

    public LightAppAccessReq(Response.Listener<LightAppAccessParam> listener) {
        super(UrlUtils.buildUrl("openaccess/lightapp/access"), listener);
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    @Override
    public String getPureJSON() throws JSONException {
        return new JSONObject().put("appid", appid).toString();
    }

    @Override
    protected LightAppAccessParam parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject body = json.optJSONObject("data");
            return new LightAppAccessParam((body == null ? json : body).optString("url"));
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    /** The light app's address, carrying the login ticket as its "ticket" parameter. */
    public static class LightAppAccessParam {
        private final String url;

        public LightAppAccessParam(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
