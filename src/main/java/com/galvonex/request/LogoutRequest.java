package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

/**
 * Tells the server that this device's session ended.
 */
public class LogoutRequest extends PureJSONRequest<Void> {

    public LogoutRequest(Response.Listener<Void> listener) {
        super(UrlUtils.buildUrl("openaccess/user/logout"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected Void parse(String data) {
        return null;
    }
}
