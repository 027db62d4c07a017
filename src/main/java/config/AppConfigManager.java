package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The app's settings on this device: the login's (who logged in last and whether to keep the
 * password), the company's, and small ones each kept under a scope (usually the user id; "" for
 * the whole app).
 */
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

    /** Who may invite colleagues: "0" admins only, "1" everyone (the company's parameter "inviteMode"). */
    public String getInviteMode() {
        String mode = r9.AppModeUtils.getTeamParamString("inviteMode");
        return mode == null ? "0" : mode;
    }

    /** "1" when an admin approves the invited colleagues (the company's parameter "inviteApprove"). */
    public String getInviteApprove() {
        String approve = r9.AppModeUtils.getTeamParamString("inviteApprove");
        return approve == null ? "1" : approve;
    }

    /** The company's watermark setting ("1" on). */
    public boolean isWatermarkEnabled() {
        return "1".equals(prefs().getString("watermark_enable", "0"));
    }

    public void setWatermarkEnable(String enable) {
        prefs().edit().putString("watermark_enable", enable).apply();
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
