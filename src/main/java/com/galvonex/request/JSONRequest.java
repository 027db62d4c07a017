package com.galvonex.request;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.PureJSONRequest;
import com.melvenix.android.util.UrlUtils;

/**
 * Posts a ready JSON text to a path on the app's server; the result is the answer's data as text.
 */
public class JSONRequest extends PureJSONRequest<String> {

    private final String json;

    public JSONRequest(String path, String json, Response.Listener<String> listener) {
        super(UrlUtils.buildUrl(path), listener);
        this.json = json;
    }

    @Override
    public String getPureJSON() {
        return json == null ? "{}" : json;
    }

    @Override
    protected String parse(String data) {
        return data == null ? "" : data;
    }
}
