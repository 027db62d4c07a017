package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import database.MessageDatabase;
import datacache.DataCache;

/**
 * The chats (groups) of the message list, kept in the message database's group table (one JSON
 * row a chat): read them in list order, save them, and count their unread messages.
 */
public class XTMessageDataHelper {
    private final Context context;
    private final int listType;
    private final String sessionTag;

    public XTMessageDataHelper(Context context) {
        this(context, 0, null);
    }

    public XTMessageDataHelper(Context context, int listType, String sessionTag) {
        this.context = context;
        this.listType = listType;
        this.sessionTag = sessionTag;
    }

    /** All chats, those set on top first, then the latest message first. */
    public List<Group> queryAll() {
        List<Group> groups = new ArrayList<>();
        Cursor c = MessageDatabase.getDatabase().query(MessageDatabase.TABLE_GROUP, new String[]{"json"},
                null, null, null, null, null);
        try {
            Gson gson = new Gson();
            while (c.moveToNext()) {
                groups.add(gson.fromJson(c.getString(0), Group.class));
            }
        } finally {
            c.close();
        }
        Collections.sort(groups, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return nonNull(b.lastMsgSendTime).compareTo(nonNull(a.lastMsgSendTime));
            }
        });
        return groups;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The sum of the chats' unread counts. */
    public int getUnreadCount() {
        int count = 0;
        for (Group group : queryAll()) {
            count += Math.max(group.unreadCount, 0);
        }
        return count;
    }

    /** Saves the chat (inserting or replacing its row) and drops its in-memory copy. */
    public void update(Group group) {
        ContentValues values = new ContentValues();
        values.put("groupId", group.groupId);
        values.put("groupType", group.groupType);
        values.put("json", new Gson().toJson(group));
        MessageDatabase.getDatabase().insertWithOnConflict(MessageDatabase.TABLE_GROUP, null, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        DataCache.put("group:" + group.groupId, null);
    }

    public void updateStatus(Group group) {
        update(group);
    }

    public void delete(String groupId) {
        MessageDatabase.getDatabase().delete(MessageDatabase.TABLE_GROUP, "groupId = ?", new String[]{groupId});
        MessageDatabase.getDatabase().delete(MessageDatabase.TABLE_PARTICIPANT, "groupId = ?", new String[]{groupId});
        DataCache.put("group:" + groupId, null);
    }

    public static List<String> getParticipantIds(String groupId) {
        List<String> ids = new ArrayList<>();
        Cursor c = MessageDatabase.getDatabase().query(MessageDatabase.TABLE_PARTICIPANT,
                new String[]{"personId"}, "groupId = ?", new String[]{groupId}, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    public static List<PersonDetail> getGroupMembers(String groupId) {
        return Cache.getGroupMembers(groupId);
    }

    public static List<PersonDetail> queryGroupParticipants(String groupId) {
        return Cache.getGroupMembers(groupId);
    }
}
