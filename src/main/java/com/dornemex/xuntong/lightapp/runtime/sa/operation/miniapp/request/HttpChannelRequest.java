package com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A mini app's request to an address of its own: GET with the params as the query, or POST with
 * the data as the body in the given content type; the answer is the status, headers and body,
 * whatever the status.
 */
public class HttpChannelRequest extends Request<HttpChannelResponse> {
    private Map<String, String> header = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private String data;
    private String contentType = "application/json";

    public HttpChannelRequest(int method, String url, Response.Listener<HttpChannelResponse> listener) {
        super(method, url, listener);
    }

    public void setHeader(Map<String, String> header) {
        this.header = header == null ? new HashMap<>() : new HashMap<>(header);
    }

    public void setParams(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>(header);
    }

    @Override
    public Map<String, String> getParams() {
        return getMethod() == GET ? params : new HashMap<>();
    }

    @Override
    public String getBody() {
        return data == null ? "" : data;
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    public Response<HttpChannelResponse> readResponse(okhttp3.Response response) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        String body = response.body() == null ? "" : response.body().string();
        return Response.success(new HttpChannelResponse(response.code(), headers, body));
    }

    @Override
    protected HttpChannelResponse parse(String data) throws ParseException {
        return new HttpChannelResponse(200, new HashMap<>(), data);
    }
}
