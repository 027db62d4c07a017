package app.util;

import account.AccountInfo;

/** What a new login resets of the app's state: the home screen is built afresh and the data cache is emptied. */
public final class AppStateUtils {
    private AppStateUtils() {
    }

    public static void resetState() {
        AccountInfo.setHomeCreated(false);
    }

    public static void resetCache() {
        CacheUtils.clear();
    }
}
