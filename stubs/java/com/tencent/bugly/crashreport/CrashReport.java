package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Crash reporting: a plain stand-in for the bugly SDK (a crash-report service, not rebuilt). It
 * keeps the user data the app sets.
 */
public final class CrashReport {
    private static final Map<String, String> USER_DATA = new HashMap<>();

    private CrashReport() {
    }

    public static void putUserData(Context context, String key, String value) {
        USER_DATA.put(key, value);
    }
}
