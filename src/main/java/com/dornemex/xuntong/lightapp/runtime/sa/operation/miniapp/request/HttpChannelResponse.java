package com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request;

import java.util.Map;

/** What an address answered a mini app: its status, headers and body text. */
public class HttpChannelResponse {
    private final int statusCode;
    private final Map<String, String> headers;
    private final String data;

    public HttpChannelResponse(int statusCode, Map<String, String> headers, String data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getData() {
        return data;
    }
}
