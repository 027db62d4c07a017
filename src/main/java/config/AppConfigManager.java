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
}
