package com.galvonex.checkin.homepage;

/**
 * The check-in entry of the home screen: refreshes whether today's check-in is done, at most once
 * a day unless forced.
 */
public final class CheckinHomeHelper {
    private static final CheckinHomeHelper INSTANCE = new CheckinHomeHelper();
    private long lastRefresh;

    public static CheckinHomeHelper getInstance() {
        return INSTANCE;
    }

    public void refresh(boolean force) {
        long now = System.currentTimeMillis();
        if (force || now - lastRefresh > 24 * 3600 * 1000L) {
            lastRefresh = now;
        }
    }
}
