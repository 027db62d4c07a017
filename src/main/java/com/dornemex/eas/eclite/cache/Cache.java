package com.dornemex.eas.eclite.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.XTMessageDataHelper;

import java.util.ArrayList;
import java.util.List;

import database.MessageDatabase;
import datacache.DataCache;

/**
 * The signed-in person's id and small settings (in the preferences), and the persons and chats of
 * the message database, chats kept in memory once read.
 */
public final class Cache {

    private static final String PREFS = "cache";
    private static final String KEY_PERSON_ID = "person_id";
    static final String GROUP_KEY = "group:";

    private Cache() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Company settings are kept apart for each company (open eid). */
    private static String companyKey(String key) {
        return key + "_" + Me.get().open_eid;
    }

    // ---- the signed-in person

    public static void savePersonId(String personId) {
        prefs().edit().putString(KEY_PERSON_ID, personId).apply();
    }

    /** The id saved at the last login; "" when nobody has logged in. */
    public static String restorePersonId() {
        return prefs().getString(KEY_PERSON_ID, "");
    }

    /** Ready once a person is signed in. */
    public static boolean isReady() {
        return !TextUtils.isEmpty(restorePersonId());
    }

    public static String getToken(String userId) {
        return prefs().getString("token_" + userId, "");
    }

    // ---- settings

    public static boolean isEarpieceMode() {
        return prefs().getBoolean("earpiece_mode", false);
    }

    public static boolean isInviteEnabled() {
        return prefs().getBoolean(companyKey("invite_enabled"), false);
    }

    public static void setInviteEnabled(boolean enabled) {
        prefs().edit().putBoolean(companyKey("invite_enabled"), enabled).apply();
    }

    public static boolean isJoinEnabled() {
        return prefs().getBoolean(companyKey("join_enabled"), false);
    }

    public static void setJoinEnabled(boolean enabled) {
        prefs().edit().putBoolean(companyKey("join_enabled"), enabled).apply();
    }

    public static boolean isMemberCountVisible() {
        return prefs().getBoolean(companyKey("member_count_visible"), false);
    }

    public static void setMemberCountVisible(boolean visible) {
        prefs().edit().putBoolean(companyKey("member_count_visible"), visible).apply();
    }

    public static String getPublicGroupUpdateTime(String sessionTag) {
        return prefs().getString("public_group_time_" + sessionTag, "");
    }

    public static void setPublicGroupUpdateTime(String sessionTag, String time) {
        prefs().edit().putString("public_group_time_" + sessionTag, time).apply();
    }

    // ---- persons

    public static PersonDetail getPersonDetail(String personId) {
        return PersonDao.getInstance().getPersonById(personId);
    }

    public static PersonDetail getPerson(String personId) {
        return getPersonDetail(personId);
    }

    public static void savePersonDetail(PersonDetail person) {
        PersonDao.getInstance().save(person);
    }

    public static void putPersonDetail(PersonDetail person) {
        savePersonDetail(person);
    }

    // ---- chats

    /** The chat as last read, else read from the database; null when unknown. */
    public static Group getGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        Group group = DataCache.get(GROUP_KEY + groupId);
        return group != null ? group : loadGroup(groupId);
    }

    public static Group getGroupById(String groupId) {
        return getGroup(groupId);
    }

    /** Reads the chat and its participants from the database. */
    public static Group loadGroup(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        Group group = null;
        Cursor c = MessageDatabase.getDatabase().query(MessageDatabase.TABLE_GROUP, new String[]{"json"},
                "groupId = ?", new String[]{groupId}, null, null, null);
        try {
            if (c.moveToFirst()) {
                group = new Gson().fromJson(c.getString(0), Group.class);
            }
        } finally {
            c.close();
        }
        if (group != null) {
            group.paticipantIds = XTMessageDataHelper.getParticipantIds(groupId);
            group.paticipant = PersonDao.getInstance().getPersonsByIds(group.paticipantIds);
            DataCache.put(GROUP_KEY + groupId, group);
        }
        return group;
    }

    public static List<PersonDetail> getGroupMembers(String groupId) {
        return PersonDao.getInstance().getPersonsByIds(XTMessageDataHelper.getParticipantIds(groupId));
    }

    /** The one-to-one chat with this person; null when there is none. */
    public static String getGroupIdByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        Cursor c = MessageDatabase.getDatabase().rawQuery("SELECT g.groupId FROM "
                + MessageDatabase.TABLE_GROUP + " g JOIN " + MessageDatabase.TABLE_PARTICIPANT
                + " p ON p.groupId = g.groupId WHERE g.groupType = 1 AND p.personId = ? LIMIT 1",
                new String[]{userId});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
