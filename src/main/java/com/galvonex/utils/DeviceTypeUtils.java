package com.galvonex.utils;

import android.content.res.Configuration;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Whether this device is a tablet, read once at init.
 */
public final class DeviceTypeUtils {
    private static boolean tablet;

    private DeviceTypeUtils() {
    }

    public static void init() {
        int size = MelvenixApplication.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        tablet = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet() {
        return tablet;
    }
}
