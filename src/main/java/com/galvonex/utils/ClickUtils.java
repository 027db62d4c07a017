package com.galvonex.utils;

import android.os.SystemClock;
import android.view.View;

import com.melvenix.android.config.MelvenixApplication;

import network.NetworkUtils;

public final class ClickUtils {
    private ClickUtils() {
    }

    /** Whether one of the app's screens is in front; the Application keeps it. */
    public static volatile boolean activityVisible;

    /** Whether a screen of the app is in front, so that lists may load on scrolling. */
    public static boolean isReady() {
        return activityVisible;
    }

    public static boolean isNetworkAvailable() {
        return !"none".equals(NetworkUtils.getNetworkType(MelvenixApplication.getContext()));
    }

    public static boolean isWifi() {
        return "wifi".equals(NetworkUtils.getNetworkType(MelvenixApplication.getContext()));
    }

    /** Clicks closer together than this count once. */
    private static final long INTERVAL_MS = 500;

    /** What a guarded click does. */
    public interface ViewClickListener {
        void onClick();
    }

    /** Sets a click on the view that ignores repeats within INTERVAL_MS. */
    public static void setClickListener(View view, final ViewClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last = -INTERVAL_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= INTERVAL_MS) {
                    last = now;
                    listener.onClick();
                }
            }
        });
    }

    public static void click(View view, ViewClickListener listener) {
        setClickListener(view, listener);
    }

    public static void setOnClick(View view, ViewClickListener listener) {
        setClickListener(view, listener);
    }

    private static long lastClick = -INTERVAL_MS;

    /** Whether this call comes at least the click interval after the last one that passed. */
    public static synchronized boolean isNotFastClick() {
        long now = android.os.SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL_MS) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** Whether a repeated action (a list's next page) may run now: not within the click interval. */
    public static boolean isAllowed() {
        return isNotFastClick();
    }

    /** Clicks counted on the home screen (reset when it goes). */
    public static int counter;

    /** One-shot: the next invite screen was opened from creating a company (its reader clears it). */
    public static boolean fromCreate;

    /** One-shot: the next invite screen should tell its caller to refresh (its reader clears it). */
    public static boolean refreshFlag;

    /** A company was just created and joined (set by the create-company screen). */
    public static boolean createCompanySucceeded;

    /** The login running now follows creating a company (cleared once its home is entered). */
    public static boolean loginFromCreate;

    /** Launches counted since the home screen was entered; a newly entered company starts again at 0. */
    public static int launchCount;
}
