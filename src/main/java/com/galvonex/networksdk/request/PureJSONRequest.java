package com.galvonex.networksdk.request;

import com.galvonex.networksdk.network.Response;

import org.json.JSONException;

/**
 * A POST whose body is the JSON text that getPureJSON builds.
 */
public abstract class PureJSONRequest<T> extends Request<T> {

    public PureJSONRequest(String url, Response.Listener<T> listener) {
        super(POST, url, listener);
    }

    public abstract String getPureJSON() throws JSONException;

    @Override
    public String getBody() throws Exception {
        return getMethod() == POST ? getPureJSON() : null;
    }
}
