package com.galvonex.utils;

/**
 * Counts how often the message tab is shown.
 */
public final class TabStatUtils {
    private static int count;

    private TabStatUtils() {
    }

    public static synchronized void report() {
        count++;
    }

    public static synchronized int getCount() {
        return count;
    }
}
