package appconfig;

import android.content.Context;

import com.dornemex.eas.eclite.cache.Cache;

/**
 * Forgets the signed-in session on this device (the saved person id), so the launcher leads to
 * the login again.
 */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void clear(Context context) {
        Cache.savePersonId("");
    }
}
