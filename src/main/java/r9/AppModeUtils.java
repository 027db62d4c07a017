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

    /** Whether the signed-in user manages the company (the login answer's isAdmin). */
    public static boolean isCompanyAdminMode() {
        return Me.get().isAdmin;
    }

    /** Whether the new navigation (bottom select bar, select-all in the title) is on. */
    public static boolean isNewNavMode() {
        return Boolean.TRUE.equals(getTeamParamBooleanOrDefault("newNav", false));
    }

    public static void setBottomSettingTipShown(boolean due) {
        setTeamParam("navorgBottomSettingTip", String.valueOf(due));
    }

    public static void setNameSettingTipShown(boolean due) {
        setTeamParam("navorgNameSettingTip", String.valueOf(due));
    }

    public static void setDragSortTipShown(boolean due) {
        setTeamParam("navorgDragSortTip", String.valueOf(due));
    }

    public static void setDeleteEditTipShown(boolean due) {
        setTeamParam("navorgDeleteEditTip", String.valueOf(due));
    }

    public static void setAdminEditing(boolean editing) {
        setTeamParam("navorgAdminEditing", String.valueOf(editing));
    }

    /** The message list's mode: "0" plain, "1" to-do first, "2" starred, "6" special concern. */
    public static String getAppMode() {
        String mode = getTeamParamString("appMode");
        return mode == null ? "" : mode;
    }

    public static boolean isTabImMode() {
        return "1".equals(getTeamParamString("tabImMode"));
    }

    public static boolean isSpecialConcernEnabled() {
        return "1".equals(getTeamParamString("specialConcern"));
    }

    public static boolean isSecretMode() {
        return "1".equals(getTeamParamString("secretMode"));
    }

    public static boolean isNewUiMode() {
        return "1".equals(getTeamParamString("newUiMode"));
    }

    public static boolean isPreviewEnabled() {
        return "1".equals(getTeamParamString("previewEnabled"));
    }

    public static boolean isDetailBottomBarEnabled() {
        return "1".equals(getTeamParamString("detailBottomBar"));
    }

    public static boolean isOrgMode() {
        return "1".equals(getTeamParamString("orgMode"));
    }

    public static boolean skipMobileVisibleCheck() {
        return "1".equals(getTeamParamString("skipMobileVisibleCheck"));
    }

    public static boolean isFlutterEnabled() {
        return "1".equals(getTeamParamString("flutterEnabled"));
    }

    public static boolean isCustomWatermarkEnabled() {
        return "1".equals(getTeamParamString("customWatermark"));
    }

    public static boolean isExtMode() {
        return "1".equals(getTeamParamString("extMode"));
    }

    public static boolean isBottomSelectBarEnabled() {
        return "1".equals(getTeamParamString("bottomSelectBar"));
    }

    public static boolean useBottomSelectBar() {
        return "1".equals(getTeamParamString("bottomSelectBar"));
    }

    public static boolean isNavOrgMode() {
        return "1".equals(getTeamParamString("navOrgMode"));
    }

    public static boolean isCrmEnabled() {
        return "1".equals(getTeamParamString("crmEnabled"));
    }

    public static boolean isNewBottomBarEnabled() {
        return "1".equals(getTeamParamString("newBottomBar"));
    }

    public static boolean isEnabled() {
        return "1".equals(getTeamParamString("enabled"));
    }

    public static boolean isFeatureEnabled() {
        return "1".equals(getTeamParamString("featureEnabled"));
    }

    public static boolean isCooperativeMode() {
        return "1".equals(getTeamParamString("cooperativeMode"));
    }

    public static boolean isShowRoleTip() {
        return prefs().getBoolean("tip_ShowRoleTip", true);
    }

    public static void setShowRoleTip(boolean show) {
        prefs().edit().putBoolean("tip_ShowRoleTip", show).apply();
    }

    public static boolean shouldShowDeptGroupGuide() {
        return prefs().getBoolean("tip_ShowDeptGroupGuide", true);
    }

    public static void setShowDeptGroupGuide(boolean show) {
        prefs().edit().putBoolean("tip_ShowDeptGroupGuide", show).apply();
    }

    public static boolean shouldShowPartTimeTip() {
        return prefs().getBoolean("tip_ShowPartTimeTip", true);
    }

    public static void setShowPartTimeTip(boolean show) {
        prefs().edit().putBoolean("tip_ShowPartTimeTip", show).apply();
    }

    public static boolean isDeptTipNeeded() {
        return prefs().getBoolean("tip_DeptTipNeeded", true);
    }

    public static void setDeptTipNeeded(boolean show) {
        prefs().edit().putBoolean("tip_DeptTipNeeded", show).apply();
    }

    /** The app mode as a number; 0 when none is set or it isn't a number. */
    public static int getMode() {
        try {
            return Integer.parseInt(getAppMode());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A company setting; "" when not sent. */
    public static String getConfig(String key) {
        String value = getTeamParamString(key);
        return value == null ? "" : value;
    }

    public static boolean isNetworkGroupEnabled() {
        return prefs().getBoolean("network_group", false);
    }

    public static void setNetworkGroupEnabled(boolean enabled) {
        prefs().edit().putBoolean("network_group", enabled).apply();
    }

    public static void setDevMode(boolean devMode) {
        prefs().edit().putBoolean("dev_mode", devMode).apply();
    }

    public static boolean isDevMode() {
        return prefs().getBoolean("dev_mode", false);
    }

    public static void setLastSyncTime(long time) {
        prefs().edit().putLong("last_sync_time", time).apply();
    }

    public static void setLastUpdateTime(long time) {
        prefs().edit().putLong("last_update_time", time).apply();
    }

    public static void setTeamPhotoUrl(String url) {
        setTeamParam("teamPhotoUrl", url);
    }
}
