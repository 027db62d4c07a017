package com.dornemex.eas.eclite.support.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A call to the app's server in the older style: a subclass names its path and keeps what it sends
 * in its own fields, which go out as the JSON body (or as query parameters of a GET).
 */
public abstract class NetRequest {

    public static final int GET = 0;
    public static final int POST = 1;

    private static final Gson GSON = new Gson();

    /** The path under the server's address, e.g. "openaccess/user/verifyState". */
    public abstract String getPath();

    public String getUrl() {
        String path = getPath();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return NetworkClient.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public int getMethod() {
        return POST;
    }

    /** The body: the subclass's fields as JSON. */
    public String getBody() {
        return GSON.toJson(this);
    }

    /** The query of a GET: the subclass's fields that are set. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> e : GSON.toJsonTree(this).getAsJsonObject().entrySet()) {
            params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return params;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
