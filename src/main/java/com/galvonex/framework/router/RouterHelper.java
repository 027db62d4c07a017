package com.galvonex.framework.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the app's screens by their cloudhub:// address. Each routed screen names its address in
 * the manifest (an intent filter on the scheme and host), so the address opens it inside the app.
 * The address's query comes along as string extras, as the router hands it to a routed screen.
 */
public class RouterHelper {

    /** The extra under which a routed screen gets the id of the callback that hears its result. */
    public static final String EXTRA_CALLBACK_ID = "callback_id";

    private static final java.util.Map<String, callback.ResultCallback<Object>> CALLBACKS =
            new java.util.concurrent.ConcurrentHashMap<>();

    public static Navigation open(Context context, String uri) {
        return build(context, uri);
    }

    /**
     * Hands a routed screen's result to the callback its opener set (once); an unknown or used id
     * is ignored.
     */
    public static void sendResult(boolean done, String callbackId, Object result) {
        callback.ResultCallback<Object> callback = callbackId == null ? null : CALLBACKS.remove(callbackId);
        if (callback != null) {
            callback.onResult(done, result);
        }
    }

    /** Hands a routed screen's result to the callback named in the intent that opened it. */
    public static void deliverResult(Intent launching, Object result) {
        if (launching != null) {
            sendResult(true, launching.getStringExtra(EXTRA_CALLBACK_ID), result);
        }
    }

    public static Navigation build(Context context, String uri) {
        return new Navigation(context, uri);
    }

    public static Navigation route(Context context, String uri) {
        return build(context, uri);
    }

    public static final class Navigation {
        private final Context context;
        private final Intent intent;

        Navigation(Context context, String uri) {
            this.context = context;
            Uri address = Uri.parse(uri);
            intent = new Intent(Intent.ACTION_VIEW, address).setPackage(context.getPackageName());
            if (address.isHierarchical()) {
                for (String name : address.getQueryParameterNames()) {
                    intent.putExtra(name, address.getQueryParameter(name));
                }
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        public Navigation withParams(Bundle params) {
            return putExtras(params);
        }

        /** Opens the screen; its result goes to the callback (an error when nothing opens). */
        @SuppressWarnings("unchecked")
        public <T> boolean setCallback(callback.ResultCallback<T> callback) {
            String id = java.util.UUID.randomUUID().toString();
            intent.putExtra(EXTRA_CALLBACK_ID, id);
            CALLBACKS.put(id, (callback.ResultCallback<Object>) callback);
            if (navigate()) {
                return true;
            }
            CALLBACKS.remove(id);
            callback.onError(null);
            return false;
        }

        public Navigation putExtras(Bundle extras) {
            intent.putExtras(extras);
            return this;
        }

        public Navigation addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        /** False when no screen of the app has the address. */
        public boolean navigate() {
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
