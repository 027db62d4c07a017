package com.melvenix.android.ui.push;

import android.content.Context;

/**
 * Starts the push connection when the user receives messages, and refreshes it when the home
 * screen comes back. The push service is the host's (a stand-in in stubs/push).
 */
public final class PushHelper {
    private static boolean started;

    private PushHelper() {
    }

    public static void start(Context context) {
        started = true;
    }

    public static void refresh(Context context) {
    }

    public static boolean isStarted() {
        return started;
    }
}
