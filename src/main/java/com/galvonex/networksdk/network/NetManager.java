package com.galvonex.networksdk.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galvonex.android.service.IRuntimeService;
import com.galvonex.networksdk.exception.NetworkException;
import com.galvonex.networksdk.exception.ParseException;
import com.galvonex.networksdk.request.Request;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import locator.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends the app's requests over HTTP. The server answers with
 * {"success": true|false, "errorCode": n, "error": "...", "data": ...}: on success the request
 * parses "data"; otherwise its listener gets a NetworkException with that code and message. A body
 * without "success" is data as a whole. Listeners hear the outcome on the main thread. Every request
 * to the app's server carries the signed-in user's "openToken" header (the runtime service's).
 */
public class NetManager {

    private static final NetManager INSTANCE = new NetManager();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> kickOutOnRejectedToken(chain.proceed(withOpenToken(chain.request()))))
            .build();
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    private final Map<String, Request<?>> requests = new ConcurrentHashMap<>();
    private Handler mainHandler;
    private volatile String userAgent;
    /** The token whose refusal already started the kick-out. */
    private static volatile String kickedOutToken;

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void resetUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /** Sends the request in the background; returns its id, which cancelRequest takes. */
    public <T> String sendRequest(final Request<T> request) {
        return sendRequest(true, request);
    }

    /**
     * As sendRequest(request); with onMainThread false the listener hears the outcome on the
     * network thread instead.
     */
    public <T> String sendRequest(boolean onMainThread, final Request<T> request) {
        if (request.getRequestId() == null) {
            request.setRequestId(UUID.randomUUID().toString());
        }
        final String id = request.getRequestId();
        final Call call;
        try {
            call = client.newCall(toHttp(request));
        } catch (Exception e) {
            deliver(onMainThread, request, Response.<T>error(new NetworkException(e)));
            return id;
        }
        calls.put(id, call);
        requests.put(id, request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(onMainThread, request, Response.<T>error(new NetworkException(e)));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response httpResponse) {
                deliver(onMainThread, request, read(request, httpResponse));
            }
        });
        return id;
    }

    /** Sends the request on the calling thread (never the main one) and returns its outcome. */
    public <T> Response<T> performRequest(Request<T> request) {
        try {
            return read(request, client.newCall(toHttp(request)).execute());
        } catch (Exception e) {
            return Response.error(new NetworkException(e));
        }
    }

    /** The outcome of performRequest, run on the io scheduler. */
    public <T> Observable<Response<T>> rxRequest(final Request<T> request) {
        return Observable.fromCallable(() -> performRequest(request)).subscribeOn(Schedulers.io());
    }

    /** Stops the request with this id; its listener hears nothing more. */
    public void cancelRequest(String requestId) {
        if (requestId == null) {
            return;
        }
        Request<?> request = requests.remove(requestId);
        if (request != null) {
            request.cancel();
        }
        Call call = calls.remove(requestId);
        if (call != null) {
            call.cancel();
        }
    }

    private <T> void deliver(boolean onMainThread, final Request<T> request, final Response<T> response) {
        final String id = request.getRequestId();
        Runnable delivery = () -> {
            if (id != null) {
                calls.remove(id);
                requests.remove(id);
            }
            if (!request.isCanceled() && request.getListener() != null) {
                request.getListener().deliver(response);
            }
        };
        if (!onMainThread) {
            delivery.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(delivery);
    }

    /** The request with the signed-in user's openToken when it goes to the app's server. */
    private static okhttp3.Request withOpenToken(okhttp3.Request request) {
        IRuntimeService runtime = ServiceLocator.getInstance().getService("runtime");
        String token = runtime == null ? null : runtime.openToken();
        if (token == null || token.isEmpty() || request.header("openToken") != null
                || !request.url().host().equals(runtime.host())) {
            return request;
        }
        return request.newBuilder().header("openToken", token).build();
    }

    /**
     * An answer that refuses the signed-in user's token (errorCode 401: the server no longer takes it) hands the user
     * to the home screen's kick-out, which ends the session and opens the login with the answer's reason; once a token.
     */
    private static okhttp3.Response kickOutOnRejectedToken(okhttp3.Response response) throws IOException {
        String token = response.request().header("openToken");
        IRuntimeService runtime = ServiceLocator.getInstance().getService("runtime");
        MediaType type = response.body() == null ? null : response.body().contentType();
        if (token == null || runtime == null || !token.equals(runtime.openToken()) || token.equals(kickedOutToken)
                || type == null || !"json".equals(type.subtype())) {
            return response;
        }
        Envelope envelope = Envelope.of(response.peekBody(64 * 1024).string());
        if (envelope != null && !envelope.success && envelope.errorCode == 401) {
            kickedOutToken = token;
            Context context = MelvenixApplication.getAppContext();
            Intent intent = new Intent().setClassName(context, "com.melvenix.android.ui.fragment.HomeMainFragmentActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("bad_token_kick_out", true).putExtra("bad_token_kick_out_error", envelope.error);
            MelvenixApplication.mainHandler.post(() -> context.startActivity(intent));
        }
        return response;
    }

    okhttp3.Request toHttp(Request<?> request) throws Exception {
        HttpUrl url = HttpUrl.get(request.getUrl());
        Map<String, String> params = request.getParams();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.getMethod() == Request.GET) {
            HttpUrl.Builder query = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(query.build()).get();
        } else {
            String body = request.getBody();
            RequestBody requestBody = request.getRequestBody();
            if (requestBody != null) {
                // the request's own body
            } else if (body != null) {
                requestBody = RequestBody.create(body, MediaType.get(request.getBodyContentType()));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getValue() != null) {
                            form.add(e.getKey(), e.getValue());
                        }
                    }
                }
                requestBody = form.build();
            }
            builder.url(url).post(requestBody);
        }
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        return builder.build();
    }

    <T> Response<T> read(Request<T> request, okhttp3.Response httpResponse) {
        String body;
        try (okhttp3.Response r = httpResponse) {
            Response<T> whole = request.readResponse(r);
            if (whole != null) {
                return whole;
            }
            if (r.isSuccessful() && r.body() != null) {
                Response<T> streamed = request.readStream(r.body());
                if (streamed != null) {
                    return streamed;
                }
            }
            body = r.body() == null ? "" : r.body().string();
            if (!r.isSuccessful()) {
                String message = r.message();
                Envelope envelope = Envelope.of(body);
                if (envelope != null && envelope.error != null) {
                    message = envelope.error;
                }
                return Response.error(new NetworkException(r.code(), message));
            }
        } catch (IOException e) {
            return Response.error(new NetworkException(e));
        }
        Envelope envelope = Envelope.of(body);
        if (envelope != null && !envelope.success) {
            return Response.error(new NetworkException(envelope.errorCode, envelope.error));
        }
        try {
            return Response.success(request.parseData(envelope != null ? envelope.data : body));
        } catch (ParseException e) {
            return Response.error(e);
        } catch (RuntimeException e) {
            return Response.error(new ParseException(e));
        }
    }

    /** The server's answer envelope; null when the body is not one. */
    public static final class Envelope {
        public boolean success;
        public int errorCode;
        public String error;
        /** The "data" member as text: JSON for objects and arrays, null when absent. */
        public String data;
        public JSONObject json;

        public static Envelope of(String body) {
            if (body == null) {
                return null;
            }
            try {
                Object value = new JSONTokener(body).nextValue();
                if (!(value instanceof JSONObject) || !((JSONObject) value).has("success")) {
                    return null;
                }
                JSONObject json = (JSONObject) value;
                Envelope envelope = new Envelope();
                envelope.json = json;
                envelope.success = json.optBoolean("success");
                envelope.errorCode = json.optInt("errorCode", envelope.success ? 0 : NetworkException.CODE_IO);
                envelope.error = json.isNull("error") ? null : json.optString("error");
                envelope.data = json.isNull("data") ? null : String.valueOf(json.get("data"));
                return envelope;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
