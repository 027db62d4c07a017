package com.dornemex.eas.eclite.support.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.NetCallback;

/**
 * Sends a NetRequest in the background and hands the filled NetResponse to the callback on the
 * main thread. The forms that take an activity drop the answer once that activity is finishing.
 */
public class NetClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static <T extends NetResponse> void send(Context context, NetRequest request, T response,
                                                    NetCallback<? super T> callback) {
        EXECUTOR.execute(() -> {
            NetworkClient.sendSync(request, response);
            post(() -> {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.onResponse(response);
                    callback.onResult(response);
                }
            });
        });
    }

    public static <T extends NetResponse> void send(NetRequest request, T response, NetCallback<? super T> callback) {
        send(null, request, response, callback);
    }

    public static <T extends NetResponse> void sendAsync(NetRequest request, T response, NetCallback<? super T> callback) {
        send(null, request, response, callback);
    }

    public static <T extends NetResponse> void sendInBackground(NetRequest request, T response, NetCallback<? super T> callback) {
        send(null, request, response, callback);
    }

    public static <T extends NetResponse> void sendWithoutContext(NetRequest request, T response, NetCallback<? super T> callback) {
        send(null, request, response, callback);
    }

    public static <T extends NetResponse> void sendRequest(NetRequest request, T response, NetCallback<? super T> callback) {
        send(null, request, response, callback);
    }

    public static <T extends NetResponse> void request(NetRequest request, T response, NetCallback<? super T> callback) {
        send(null, request, response, callback);
    }

    public static <T extends NetResponse> void sendWithContext(Context context, NetRequest request, T response,
                                                               NetCallback<? super T> callback) {
        send(context, request, response, callback);
    }

    public static <T extends NetResponse> void sendInActivity(Activity activity, NetRequest request, T response,
                                                              NetCallback<? super T> callback) {
        send(activity, request, response, callback);
    }

    public static <T extends NetResponse> void sendRequest(Context context, NetRequest request, T response,
                                                           NetCallback<? super T> callback) {
        send(context, request, response, callback);
    }

    public static <T extends NetResponse> void requestWithContext(Context context, NetRequest request, T response,
                                                                  NetCallback<? super T> callback) {
        send(context, request, response, callback);
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
