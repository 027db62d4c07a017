package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The cached server data kept between runs (by key, e.g. "index" or "application..."): dropped
 * when it no longer fits the user or the language.
 */
public final class CacheUtils {
    private CacheUtils() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("data_cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        return prefs().getString(key, null);
    }

    public static void removeCache(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Drops every entry whose key begins with the prefix. */
    public static void clearCache(String prefix) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
