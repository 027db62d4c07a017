package com.dornemex.eas.eclite.support.net;

import com.galvonex.networksdk.network.NetManager;

import org.json.JSONObject;

/**
 * The answer to a NetRequest. The server sends
 * {"success": true|false, "errorCode": n, "error": "...", "data": ...}; a subclass reads what it
 * needs from the whole answer in decode, which runs only on success.
 */
public class NetResponse {

    public boolean success;
    private int errorCode;
    private String error;

    /** A member of an answer's object as text: "" when absent or null. */
    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? "" : json.optString(key);
    }

    /** Reads the subclass's fields from a successful answer. */
    protected void decode(JSONObject json) throws Exception {
    }

    void read(int httpCode, String body) {
        NetManager.Envelope envelope = NetManager.Envelope.of(body);
        if (httpCode < 200 || httpCode >= 300) {
            fail(envelope != null && envelope.errorCode != 0 ? envelope.errorCode : httpCode,
                    envelope != null && envelope.error != null ? envelope.error : "HTTP " + httpCode);
            return;
        }
        if (envelope == null) {
            fail(-2, "unreadable answer");
            return;
        }
        if (!envelope.success) {
            fail(envelope.errorCode, envelope.error);
            return;
        }
        try {
            decode(envelope.json);
            success = true;
            errorCode = 0;
            error = null;
        } catch (Exception e) {
            fail(-2, e.getMessage());
        }
    }

    void fail(int code, String message) {
        success = false;
        errorCode = code;
        error = message;
    }

    public boolean isOk() {
        return success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
