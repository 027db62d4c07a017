package app.util;

import r9.AppModeUtils;

/** The first full sync of the user's chats: reset, it runs again when the home screen opens. */
public final class SyncUtils {
    private SyncUtils() {
    }

    public static void reset() {
        AppModeUtils.setInitTime(0L);
    }
}
