package r9;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * What a login resets, kept in the preferences: the token it gave and the times the app list
 * (index) and the contacts were last fetched, so that both are fetched afresh.
 */
public final class LoginPrefs {
    private static final String PREFS = "login_prefs";

    private LoginPrefs() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setIndexUpdateTime(long time) {
        prefs().edit().putLong("index_update_time", time).apply();
    }

    public static void setContactUpdateTime(long time) {
        prefs().edit().putLong("contact_update_time", time).apply();
    }

    public static void setLoginToken(String token) {
        prefs().edit().putString("login_token", token).apply();
    }
}
