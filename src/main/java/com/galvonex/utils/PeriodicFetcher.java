package com.galvonex.utils;

/**
 * Data the app fetches again at most once an interval: refresh asks for the light ones,
 * refreshAll for everything; force skips the interval.
 */
public final class PeriodicFetcher {
    static final long INTERVAL = 30 * 60 * 1000L;
    private static long lastRefresh;
    private static long lastRefreshAll;

    private PeriodicFetcher() {
    }

    public static synchronized boolean refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (!force && now - lastRefresh < INTERVAL) {
            return false;
        }
        lastRefresh = now;
        return true;
    }

    public static synchronized boolean refreshAll(boolean force, boolean async) {
        long now = System.currentTimeMillis();
        if (!force && now - lastRefreshAll < INTERVAL) {
            return false;
        }
        lastRefreshAll = now;
        return true;
    }
}
