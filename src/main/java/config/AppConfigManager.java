package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/** The login's user settings on this device: who logged in last and whether to keep the password. */
public final class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean isRememberPassword() {
        return prefs().getBoolean("remember_password", true);
    }

    public void setUserId(String userId) {
        prefs().edit().putString("user_id", userId).apply();
    }

    public void setUserName(String userName) {
        prefs().edit().putString("user_name", userName).apply();
    }

    public void setEid(String eid) {
        prefs().edit().putString("eid", eid).apply();
    }

    public void setOpenId(String openId) {
        prefs().edit().putString("open_id", openId).apply();
    }
}
