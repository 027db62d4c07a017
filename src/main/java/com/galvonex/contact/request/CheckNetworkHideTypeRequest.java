package com.galvonex.contact.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

/**
 * Asks whether the company hides the organisation settings button: the answer is true or false.
 */
public class CheckNetworkHideTypeRequest extends PureJSONRequest<Boolean> {

    public CheckNetworkHideTypeRequest(Response.Listener<Boolean> listener) {
        super(UrlUtils.buildUrl("openaccess/org/networkhide"), listener);
    }

    @Override
    public String getPureJSON() {
        return "{}";
    }

    @Override
    protected Boolean parse(String data) throws ParseException {
        return Boolean.parseBoolean(data == null ? "false" : data.trim());
    }
}
