package com.melvenix.android.ui.push;

import android.content.Context;

import push.PushSdk;

/**
 * Starts the push connection when the user receives messages (the application sets the push SDK
 * up disabled), and turns it on again when the home screen comes back. The push service is the
 * host's (a stand-in in stubs/push).
 */
public final class PushHelper {
    private static boolean started;

    private PushHelper() {
    }

    public static void start(Context context) {
        started = true;
        PushSdk.INSTANCE.setEnabled(true);
    }

    public static void refresh(Context context) {
        if (started) {
            PushSdk.INSTANCE.setEnabled(true);
        }
    }

    public static boolean isStarted() {
        return started;
    }
}
