package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/** Settings kept per account (a screen's remembered choices), in the preferences. */
public final class UserSettingStore {
    private static final UserSettingStore INSTANCE = new UserSettingStore();

    public static UserSettingStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    public void putBoolean(String account, String key, boolean value) {
        prefs().edit().putBoolean(account + "/" + key, value).apply();
    }

    public boolean getBoolean(String account, String key, boolean def) {
        return prefs().getBoolean(account + "/" + key, def);
    }
}
