package com.galvonex.networksdk.coroutine;

import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose result is the answer's data as text: a JSON body (setJson) or a form (setForm),
 * with optional extra headers (setHeader).
 */
public class StringRequest extends Request<String> {

    private String json;
    private Map<String, ?> form;
    private Map<String, String> header;

    public StringRequest(int method, String url, Response.Listener<String> listener) {
        super(method, url, listener);
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setForm(Map<String, Object> form) {
        this.form = form;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        if (header != null) {
            headers.putAll(header);
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (form != null) {
            for (Map.Entry<String, ?> e : form.entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return params;
    }

    @Override
    public String getBody() {
        return getMethod() == POST ? json : null;
    }

    @Override
    protected String parse(String data) {
        return data == null ? "" : data;
    }
}
