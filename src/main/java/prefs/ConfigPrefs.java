package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Marks of things that happened once (a feature opened, a tip shown) and other flags of the
 * device, kept in the preferences.
 */
public final class ConfigPrefs {
    private static final ConfigPrefs INSTANCE = new ConfigPrefs();

    public static ConfigPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("config_marks", Context.MODE_PRIVATE);
    }

    public void mark(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
