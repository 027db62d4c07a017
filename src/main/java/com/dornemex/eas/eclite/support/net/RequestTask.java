package com.dornemex.eas.eclite.support.net;

import android.os.Handler;
import android.os.Looper;

import com.galvonex.networksdk.network.NetManager;
import com.galvonex.networksdk.network.Response;
import com.galvonex.networksdk.request.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import wb.LoadingIndicator;

/**
 * Sends one request in the background with an optional loading indicator shown meanwhile, then
 * hands the request and its Response to the callback on the main thread.
 */
public class RequestTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private RequestCallback<Response> callback;
    private LoadingIndicator indicator;
    private Request<?> request;

    public RequestTask setCallback(RequestCallback<Response> callback, LoadingIndicator indicator) {
        this.callback = callback;
        this.indicator = indicator;
        return this;
    }

    public RequestTask setRequest(Request<?> request) {
        this.request = request;
        return this;
    }

    public RequestTask send() {
        if (indicator != null) {
            indicator.show();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final Request<?> sent = request;
        EXECUTOR.execute(() -> {
            final Response<?> response = NetManager.getInstance().performRequest(sent);
            main.post(() -> {
                if (callback != null) {
                    callback.onResponse(sent, response);
                }
                if (indicator != null) {
                    indicator.dismiss();
                }
            });
        });
        return this;
    }
}
