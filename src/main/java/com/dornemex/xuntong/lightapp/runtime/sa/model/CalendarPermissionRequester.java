package com.dornemex.xuntong.lightapp.runtime.sa.model;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import permission.PermissionDialogs;

/**
 * The calendar permission asked for by a light app: the answer from the screen that asked goes to
 * the waiting callbacks.
 */
public final class CalendarPermissionRequester {

    public interface Callback {
        void onResult(boolean granted);
    }

    /** Hears a light app's request: granted, or refused (told as onFail, also named onFailure). */
    public interface PermissionCallback {
        void onSuccess();

        default void onFail() {
            onFailure();
        }

        default void onFailure() {
        }
    }

    private static final CalendarPermissionRequester INSTANCE = new CalendarPermissionRequester();
    public static final int REQUEST_CODE = 0x6301;
    private Callback pending;
    private Activity asking;

    public static CalendarPermissionRequester getInstance() {
        return INSTANCE;
    }

    public void setPending(Callback callback) {
        pending = callback;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == 0;
        }
        Callback callback = pending;
        pending = null;
        asking = null;
        callback.onResult(granted);
    }

    /** Succeeds at once when the permissions are held; else asks for them and waits for the answer. */
    public void request(Activity activity, int reason, final PermissionCallback callback, String... permissions) {
        if (PermissionDialogs.hasPermissions(activity, permissions)) {
            callback.onSuccess();
            return;
        }
        // the system asks one set at a time: a call made while the screen still waits hears that answer too
        final Callback before = activity == asking ? pending : null;
        asking = activity;
        setPending(granted -> {
            if (before != null) {
                before.onResult(granted);
            }
            if (granted) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        });
        if (before == null) {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}
