package r9;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;

/**
 * The company's (team's) modes and parameters, as the server last sent them, kept in the
 * preferences.
 */
public final class AppModeUtils {
    private static final String PREFS = "app_mode";

    private AppModeUtils() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setTeamParam(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getTeamParamString(String key) {
        return prefs().getString(key, null);
    }

    /** Attendance is run by the cloud attendance app instead of this check-in page. */
    public static boolean isCloudAttendMode() {
        return "1".equals(getTeamParamString("cloudAttendMode"));
    }

    /** The instant-message connection is part of this company's plan. */
    public static boolean isMessageEnabled() {
        return "1".equals(getTeamParamString("messageEnabled"));
    }

    /** The watermark's first line: the user's name. */
    public static String getWaterMarkText() {
        return Me.get().name == null ? "" : Me.get().name;
    }

    /** The watermark's second line: the job number, else the company. */
    public static String getWaterMarkSubText() {
        Me me = Me.get();
        return !TextUtils.isEmpty(me.jobNo) ? me.jobNo : me.getCurrentCompanyName();
    }

    /** The company parameter as a number; 0 when it is missing or not a number. */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(getTeamParamString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the company (open eid) that the app works in. */
    public static void saveOpenEid(String openEid) {
        prefs().edit().putString("open_eid", openEid).apply();
    }

    public static Boolean getTeamParamBoolean(String key) {
        String value = getTeamParamString(key);
        return value == null ? null : "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static Long getTeamParamLong(String key) {
        try {
            String value = getTeamParamString(key);
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer getTeamParamInt(String key) {
        Long value = getTeamParamLong(key);
        return value == null ? null : value.intValue();
    }

    public static Boolean getTeamParamBooleanOrDefault(String key, Boolean def) {
        Boolean value = getTeamParamBoolean(key);
        return value == null ? def : value;
    }

    public static Long getTeamParamLongOrDefault(String key, Long def) {
        Long value = getTeamParamLong(key);
        return value == null ? def : value;
    }

    public static Integer getTeamParamIntOrDefault(String key, Integer def) {
        Integer value = getTeamParamInt(key);
        return value == null ? def : value;
    }

    // ---- the home screen's settings

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static org.json.JSONObject colleagueData;

    public static void setColleagueData(org.json.JSONObject data) {
        colleagueData = data;
    }

    public static org.json.JSONObject getColleagueData() {
        return colleagueData;
    }

    public static boolean isXiaoYunZhuLiEnabled() {
        return "1".equals(getTeamParamString("xiaoYunZhuLi"));
    }

    public static boolean isPublicPreloadEnabled() {
        return !"0".equals(getTeamParamString("publicPreload"));
    }

    public static boolean isWorkbenchBadgeEnabled() {
        return !"0".equals(getTeamParamString("workbenchBadge"));
    }

    public static long getInitTime() {
        return prefs().getLong("init_time", 0L);
    }

    public static void setInitTime(long time) {
        prefs().edit().putLong("init_time", time).apply();
    }

    public static boolean isProtocolAgreed(String userId) {
        return prefs().getBoolean("protocol_agreed_" + userId, false);
    }

    public static void setProtocolAgreed(String userId) {
        prefs().edit().putBoolean("protocol_agreed_" + userId, true).apply();
    }

    public static void setAppAuth(boolean auth) {
        prefs().edit().putBoolean("app_auth", auth).apply();
    }

    public static boolean isAppAuth() {
        return prefs().getBoolean("app_auth", false);
    }

    public static void setMarketAuth(boolean auth) {
        prefs().edit().putBoolean("market_auth", auth).apply();
    }

    public static boolean isMarketAuth() {
        return prefs().getBoolean("market_auth", false);
    }
}
