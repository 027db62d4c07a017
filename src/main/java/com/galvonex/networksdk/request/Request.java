package com.galvonex.networksdk.request;

import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.network.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP call to the app's server: where it goes, what it sends, and how its answer's data is
 * read. NetManager sends it; the listener hears the outcome.
 */
public abstract class Request<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    private int method;
    private final String url;
    private final Response.Listener<T> listener;
    private String requestId;
    private volatile boolean canceled;

    public Request(int method, String url, Response.Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public Response.Listener<T> getListener() {
        return listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Headers sent with the call; subclasses add theirs to the map they get from here. */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /** Query parameters of a GET, or the form of a POST that has no body of its own. */
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    /** The body of a POST, or null to send the params as a form. */
    public String getBody() throws Exception {
        return null;
    }

    /** A body that is not text (e.g. files), or null to send getBody or the form. */
    public okhttp3.RequestBody getRequestBody() throws Exception {
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * Reads a successful answer that is not the JSON envelope (a file download), or returns null to
     * have the body read as the envelope.
     */
    public Response<T> readStream(okhttp3.ResponseBody body) throws java.io.IOException {
        return null;
    }

    /**
     * Reads the whole HTTP answer, status and headers included, whatever its status (a call to an
     * address outside the app's server), or returns null to have it read as usual.
     */
    public Response<T> readResponse(okhttp3.Response response) throws java.io.IOException {
        return null;
    }

    /** Reads the data of a successful answer into the result. */
    protected abstract T parse(String data) throws ParseException;

    public T parseData(String data) throws ParseException {
        return parse(data);
    }
}
