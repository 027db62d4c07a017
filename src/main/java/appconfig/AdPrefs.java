package appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Which ads the user closed for good.
 */
public final class AdPrefs {
    private AdPrefs() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static void setClosed(String key, boolean closed) {
        prefs().edit().putBoolean("closed_" + key, closed).apply();
    }

    public static boolean isClosed(String key) {
        return prefs().getBoolean("closed_" + key, false);
    }
}
