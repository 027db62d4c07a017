package com.dornemex.eas.eclite.support.net;

import com.galvonex.networksdk.network.NetManager;
import com.melvenix.android.config.MelvenixApplication;

import store.LoginDataStore;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The server's address and the blocking send of a NetRequest, which fills its NetResponse. The
 * address comes from the manifest (LoginDataStore's config); the system property
 * {@value #SERVER_PROPERTY}, when set, points the app elsewhere (tests and the start runner point
 * it at the local stand-in).
 */
public class NetworkClient {

    public static final String SERVER_PROPERTY = "melvenix.server";

    private static volatile String configuredUrl;

    public static void init(LoginDataStore.Config config) {
        configuredUrl = config == null ? null : config.serverUrl;
    }

    /** The server's base URL, ending with '/'; every kind of service lives on the one server. */
    public static String getBaseUrl(int type) {
        return getBaseUrl();
    }

    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_PROPERTY);
        if ((url == null || url.isEmpty()) && configuredUrl == null
                && MelvenixApplication.getAppContext() != null) {
            init(LoginDataStore.get().forContext(MelvenixApplication.getAppContext()).getConfig());
        }
        if (url == null || url.isEmpty()) {
            url = configuredUrl;
        }
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("no server address: the manifest names none");
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Sends the request on the calling thread and fills response with the answer. */
    public static NetResponse sendSync(NetRequest request, NetResponse response) {
        try {
            Request http = toHttp(request);
            try (okhttp3.Response r = NetManager.getInstance().getClient().newCall(http).execute()) {
                String body = r.body() == null ? "" : r.body().string();
                response.read(r.code(), body);
            }
        } catch (IOException | RuntimeException e) {
            response.fail(-1, new com.galvonex.networksdk.exception.NetworkException(e).getErrorMessage());
        }
        return response;
    }

    public static NetResponse send(NetRequest request, NetResponse response) {
        return sendSync(request, response);
    }

    public static NetResponse execute(NetRequest request, NetResponse response) {
        return sendSync(request, response);
    }

    public static NetResponse request(NetRequest request, NetResponse response) {
        return sendSync(request, response);
    }

    public static NetResponse sendRequest(NetRequest request, NetResponse response) {
        return sendSync(request, response);
    }

    static Request toHttp(NetRequest request) {
        HttpUrl url = HttpUrl.get(request.getUrl());
        Request.Builder builder = new Request.Builder();
        if (request.getMethod() == NetRequest.GET) {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                query.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(query.build()).get();
        } else {
            builder.url(url).post(RequestBody.create(request.getBody(),
                    MediaType.get("application/json; charset=utf-8")));
        }
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            if (e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        String userAgent = NetManager.getInstance().getUserAgent();
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        return builder.build();
    }
}
