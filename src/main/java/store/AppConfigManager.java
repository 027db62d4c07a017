package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Small app settings, each kept under a scope (usually the user id; "" for the whole app).
 */
public final class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static String key(String scope, String key) {
        return (scope == null ? "" : scope) + "_" + key;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key("", key), def);
    }

    public void putBoolean(String scope, String key, boolean value) {
        prefs().edit().putBoolean(key(scope, key), value).apply();
    }

    public long getLong(String scope, String key) {
        return prefs().getLong(key(scope, key), 0L);
    }

    public void putLong(String scope, String key, long value) {
        prefs().edit().putLong(key(scope, key), value).apply();
    }

    /** Whether the company shows its organisation as the navigation tree. */
    public boolean isOrgNavEnabled() {
        return getBoolean("org_nav_enabled", false);
    }

    /** Whether the organisation screen offers its guide overlay. */
    public boolean isGuideEnabled() {
        return getBoolean("org_guide_enabled", false);
    }
}
