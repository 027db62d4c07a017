package com.dornemex.xuntong.lightapp.runtime.sa.operation.miniapp.request;

/** What an address answered a mini app's upload: its status and body text. */
public class UploadFileChannelResponse {
    private final int statusCode;
    private final String data;

    public UploadFileChannelResponse(int statusCode, String data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getData() {
        return data;
    }
}
