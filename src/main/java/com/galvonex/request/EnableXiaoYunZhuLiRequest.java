package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

/**
 * Turns on the assistant's one-to-one chat for this user.
 */
public class EnableXiaoYunZhuLiRequest extends PureJSONRequest<String> {

    public EnableXiaoYunZhuLiRequest(Response.Listener<String> listener) {
        super(UrlUtils.buildUrl("openaccess/assistant/enable"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected String parse(String data) {
        return data;
    }
}
