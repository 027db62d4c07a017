package account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;

import java.util.regex.Pattern;

/**
 * The settings and one-time flags of the account on this device (tips shown, login details, the
 * sign-in key), kept in the preferences, and the rules for typed account names.
 */
public final class AccountInfo {

    private static final String PREFS = "account_info";
    private static final AccountInfo INSTANCE = new AccountInfo();

    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{5,20}$");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private static SharedPreferences prefs;

    private AccountInfo() {
    }

    /** Opens the store; called once at the start, and on first use otherwise. */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        init();
        return prefs;
    }

    private static boolean flag(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private static void setFlag(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static String text(String key) {
        return prefs().getString(key, "");
    }

    private static void setText(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // ---- the store as an object

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    public static AccountInfo getSettings() {
        return INSTANCE;
    }

    public static AccountInfo getCurrent() {
        return INSTANCE;
    }

    public static AccountInfo current() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        setFlag(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return flag(key, defValue);
    }

    // ---- account names

    /**
     * A phone number without spaces, dashes or brackets; another country's keeps its code apart,
     * "+852-61234567", as AccountFormatter makes it and the phone login splits it.
     */
    public static String normalizePhone(String phone) {
        String plain = phone == null ? "" : phone.replaceAll("[\\s()]", "");
        int dash = plain.startsWith("+") ? plain.indexOf('-') : -1;
        return dash > 0 ? plain.substring(0, dash + 1) + plain.substring(dash + 1).replace("-", "") : plain.replace("-", "");
    }

    public static String formatPhone(String phone) {
        return normalizePhone(phone);
    }

    /** An e-mail address trimmed and in lower case. */
    public static String formatUserName(String userName) {
        return userName == null ? "" : userName.trim().toLowerCase();
    }

    /** A typed account: a phone number normalised, an e-mail address in lower case, another account name as typed. */
    public static String normalizeAccount(String account) {
        if (account == null) {
            return "";
        }
        return account.contains("@") ? formatUserName(account)
                : account.trim().matches("[+\\d\\s()-]+") ? normalizePhone(account.trim()) : account.trim();
    }

    public static String formatAccount(String account) {
        return normalizeAccount(account);
    }

    public static boolean isValidAccount(String account) {
        String normalized = normalizeAccount(account);
        return PHONE.matcher(normalized).matches() || EMAIL.matcher(normalized).matches();
    }

    // ---- login

    public static String getName() {
        return text("name");
    }

    public static void setName(String name) {
        setText("name", name);
    }

    public static String getKey() {
        return text("key");
    }

    public static void setKey(String key) {
        setText("key", key);
    }

    public static String getKeyUpdateTime() {
        return text("key_update_time");
    }

    public static void setKeyUpdateTime(String time) {
        setText("key_update_time", time);
    }

    /** What the server is told about this client: system and device. */
    public static String getClientInfo() {
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static void setConfig(String config) {
        setText("config", config);
    }

    public static void setLoginState(String state) {
        setText("login_state", state);
    }

    public static void updateState(String state) {
        setLoginState(state);
    }

    public static void setLoginSource(String source) {
        setText("login_source", source);
    }

    public static String getLoginSource() {
        return text("login_source");
    }

    public static void setLoginExtra(String extra) {
        setText("login_extra", extra);
    }

    public static void setFromWhere(String fromWhere) {
        setText("from_where", fromWhere);
    }

    public static boolean isDeviceCheckSkipped() {
        return flag("device_check_skipped", false);
    }

    public static void setMobileFirstLogin(boolean first) {
        setFlag("mobile_first_login", first);
    }

    public static void setHomeCreated(boolean created) {
        setFlag("home_created", created);
    }

    /** The time of the newest colleague the user has seen, per user. */
    public static void saveTime(String userId, long time) {
        prefs().edit().putLong("new_member_time_" + userId, time).apply();
    }

    public static long getTime(String userId) {
        return prefs().getLong("new_member_time_" + userId, 0L);
    }

    public static int getNotificationPromptCount() {
        return prefs().getInt("notification_prompt_count", 0);
    }

    public static void setNotificationPromptCount(int count) {
        prefs().edit().putInt("notification_prompt_count", count).apply();
    }

    // ---- tips and guides: shown until turned off

    public static boolean shouldShowGuide(String guide) {
        return !TextUtils.isEmpty(guide) && !flag("guide_shown_" + guide, false);
    }

    public static void markGuideShown(String guide) {
        setFlag("guide_shown_" + guide, true);
    }

    public static boolean shouldShowDeptTip() {
        return flag("show_dept_tip", true);
    }

    public static void setShowDeptTip(boolean show) {
        setFlag("show_dept_tip", show);
    }

    public static boolean isCreateDeptTipShown() {
        return flag("create_dept_tip", true);
    }

    public static void setCreateDeptTipShown(boolean show) {
        setFlag("create_dept_tip", show);
    }

    public static void setDeptAddPeopleTipShown(boolean show) {
        setFlag("dept_add_people_tip", show);
    }

    public static boolean isDeptManagerTipEnabled() {
        return flag("dept_manager_tip", true);
    }

    public static void setDeptManagerTipEnabled(boolean enabled) {
        setFlag("dept_manager_tip", enabled);
    }

    public static boolean isManagerTipEnabled() {
        return flag("manager_tip", true);
    }

    public static void setManagerTipEnabled(boolean enabled) {
        setFlag("manager_tip", enabled);
    }

    public static boolean isRootManagerTipEnabled() {
        return flag("root_manager_tip", true);
    }

    public static void setRootManagerTipEnabled(boolean enabled) {
        setFlag("root_manager_tip", enabled);
    }

    public static boolean isMoreRedDotShown() {
        return flag("more_red_dot", true);
    }

    public static void setMoreRedDotShown(boolean shown) {
        setFlag("more_red_dot", shown);
    }

    public static boolean isSettingNew() {
        return flag("setting_new", true);
    }

    public static void setSettingNew(boolean isNew) {
        setFlag("setting_new", isNew);
    }

    public static boolean isShowExtFriendGuide() {
        return flag("ext_friend_guide", true);
    }

    public static void setShowExtFriendGuide(boolean show) {
        setFlag("ext_friend_guide", show);
    }

    public static boolean isShowSecretFileTip() {
        return flag("secret_file_tip", true);
    }

    public static void setShowSecretFileTip(boolean show) {
        setFlag("secret_file_tip", show);
    }

    /** Once shown, the recommendation is not shown again. */
    public static boolean isRecommendShown() {
        return flag("recommend_shown", false);
    }

    public static void setRecommendShown(boolean shown) {
        setFlag("recommend_shown", shown);
    }

    public static boolean hasFriendRecommendShown() {
        return flag("friend_recommend_shown", false);
    }

    public static void setFriendRecommendShown(boolean shown) {
        setFlag("friend_recommend_shown", shown);
    }
}
