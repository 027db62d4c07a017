package session;

import android.content.Context;

import store.LoginDataStore;

/**
 * Clears what the last login stored (the login data store).
 */
public final class LoginDataCleaner {
    private LoginDataCleaner() {
    }

    public static void clear(Context context) {
        LoginDataStore.getInstance().clear();
    }
}
