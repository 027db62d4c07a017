package com.galvonex.networksdk.network;

import com.galvonex.networksdk.exception.NetworkException;

/**
 * The outcome of one request: its parsed result, or the error that stopped it.
 */
public class Response<T> {

    private final T result;
    private final NetworkException error;

    private Response(T result, NetworkException error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(NetworkException error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public NetworkException getError() {
        return error;
    }

    /**
     * Receives a request's outcome on the main thread: onSuccess with the result, or, on
     * failure, onFail, onError and onFailure (override the one you need).
     */
    public abstract static class Listener<T> {

        protected void onSuccess(T response) {
        }

        protected void onFail(NetworkException exception) {
        }

        protected void onError(NetworkException exception) {
        }

        protected void onFailure(NetworkException exception) {
        }

        /** A listener whose screen is gone returns true here, and the outcome is dropped. */
        protected boolean isCanceled() {
            return false;
        }

        void deliver(Response<T> response) {
            if (isCanceled()) {
                return;
            }
            if (response.isSuccess()) {
                onSuccess(response.getResult());
            } else {
                onFail(response.getError());
                onError(response.getError());
                onFailure(response.getError());
            }
        }
    }

    public abstract static class Callback<T> extends Listener<T> {
    }

    public abstract static class ResponseCallback<T> extends Listener<T> {
    }
}
