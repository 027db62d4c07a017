package com.galvonex.newappcenter.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether this user may manage the company's apps and open the app market.
 */
public class HasAppAuthRequest extends PureJSONRequest<HasAppAuthRequest.AppAuthInfo> {

    public static class AppAuthInfo {
        public boolean isAppAuth;
        public boolean hasMarketAuth;
    }

    public HasAppAuthRequest(Response.Listener<AppAuthInfo> listener) {
        super(UrlUtils.buildUrl("openaccess/appcenter/hasAppAuth"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected AppAuthInfo parse(String data) throws ParseException {
        try {
            JSONObject json = new JSONObject(data);
            AppAuthInfo info = new AppAuthInfo();
            info.isAppAuth = json.optBoolean("isAppAuth");
            info.hasMarketAuth = json.optBoolean("hasMarketAuth");
            return info;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }
}
