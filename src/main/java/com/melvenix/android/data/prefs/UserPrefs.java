package com.melvenix.android.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Me;
import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.User;

import store.AccountManager;

/** The user's settings and login details on this device, kept in the preferences. */
public final class UserPrefs {

    private static final String PREFS = "user_prefs";

    private UserPrefs() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    // ---- the signed-in user and company

    /** The current company (network) is the one the user signed in to. */
    public static String getNetworkId() {
        return Me.get().open_eid;
    }

    public static String getWbUserId() {
        return Me.get().userId;
    }

    /** The phone bound to the account; "" when none is. */
    public static String getBindPhone() {
        return Me.get().defaultPhone == null ? "" : Me.get().defaultPhone;
    }

    public static String getToken() {
        return AccountManager.getInstance().getToken();
    }

    public static String getTokenSecret() {
        return getString("token_secret");
    }

    public static boolean isPersonalSpace() {
        return getBoolean("personal_space", false);
    }

    /** The user is in his personal space (or in no company): kept at each login and company switch. */
    public static void setPersonalSpace(boolean personalSpace) {
        putBoolean("personal_space", personalSpace);
    }

    public static User getUser() {
        String json = getString("user");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public static void setUser(User user) {
        putString("user", user == null ? "" : new Gson().toJson(user));
    }

    public static void setJobTitle(String jobTitle) {
        putString("job_title", jobTitle);
    }

    public static String getPhones() {
        return getString("phones");
    }

    public static String getContactJson() {
        return getString("contact_json");
    }

    public static void setContactJson(String json) {
        putString("contact_json", json);
    }

    // ---- login

    public static String getLoginAccount() {
        return getString("login_account");
    }

    public static void setLoginAccount(String account) {
        putString("login_account", account);
    }

    public static String getFieldLoginAccount() {
        return getString("field_login_account");
    }

    public static void setFieldLoginAccount(String account) {
        putString("field_login_account", account);
    }

    public static String getCurrentInputUserName() {
        return getString("current_input_user_name");
    }

    public static void setCurrentInputUserName(String name) {
        putString("current_input_user_name", name);
    }

    public static boolean isDeviceReliable() {
        return getBoolean("device_reliable", false);
    }

    public static void setDeviceReliable(boolean reliable) {
        putBoolean("device_reliable", reliable);
    }

    public static boolean getIsMobileFirstLogin() {
        return getBoolean("mobile_first_login", false);
    }

    public static boolean getIsMobileFirstLoginTwo() {
        return getBoolean("mobile_first_login_two", false);
    }

    public static boolean isShowCompleteInfo() {
        return getBoolean("show_complete_info", false);
    }

    // ---- related companies

    public static boolean getIsRelation() {
        return getBoolean("is_relation", false);
    }

    public static void setIsRelation(boolean relation) {
        putBoolean("is_relation", relation);
    }

    public static boolean getIsChgRelation() {
        return getBoolean("is_chg_relation", false);
    }

    public static void setIsChgRelation(boolean changed) {
        putBoolean("is_chg_relation", changed);
    }

    public static String getRelationNetworkId() {
        return getString("relation_network_id");
    }

    public static void setRelationNetworkId(String networkId) {
        putString("relation_network_id", networkId);
    }

    public static String getRelationNetwrokName() {
        return getString("relation_network_name");
    }

    public static void setRelationNetwrokName(String name) {
        putString("relation_network_name", name);
    }

    // ---- external friends

    public static boolean getUserExtProfile() {
        return getBoolean("user_ext_profile", false);
    }

    public static void setUserExtProfile(boolean canAdd) {
        putBoolean("user_ext_profile", canAdd);
    }

    public static boolean getAddExtPersonNeedSendVerify() {
        return getBoolean("add_ext_person_need_verify", false);
    }

    public static int getRecommendExtFriendCount() {
        return getInt("recommend_ext_friend_count");
    }

    public static void setRecommendExtFriendCount(int count) {
        putInt("recommend_ext_friend_count", count);
    }

    public static int getExtFriendViewExtFriendCount() {
        return getInt("ext_friend_view_count");
    }

    public static void setExtFriendViewExtFriendCount(int count) {
        putInt("ext_friend_view_count", count);
    }

    public static void showContactExtPersonFreeCallTip(boolean show) {
        putBoolean("contact_ext_person_free_call_tip", show);
    }

    // ---- other settings

    public static boolean getReceiverMsg() {
        return getBoolean("receiver_msg", true);
    }

    public static long getLocalClearMediaCacheTs() {
        return prefs().getLong("local_clear_media_cache_ts", 0L);
    }

    public static void setLocalClearMediaCacheTs(long ts) {
        prefs().edit().putLong("local_clear_media_cache_ts", ts).apply();
    }

    public static void setMCloudParamLastUpdateTime(String time) {
        putString("mcloud_param_last_update_time", time);
    }

    public static void setForceRefreshSignGroup(boolean force) {
        putBoolean("force_refresh_sign_group", force);
    }

    public static void removeHideIntelligentSignViewKey() {
        prefs().edit().remove("hide_intelligent_sign_view").apply();
    }
}
