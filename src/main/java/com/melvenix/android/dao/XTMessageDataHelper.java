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
 * row a chat): read them in list order, save them, and count their unread messages. Each change
 * tells the lists (their loaders) and the unread badges (UnreadChangedEvent).
 */
public class XTMessageDataHelper {
    private final Context context;
    private final int listType;
    private String sessionTag;
    private volatile String classifyId;
    private volatile int unreadCount;
    private volatile List<Group> unreadGroups = new ArrayList<>();
    private volatile String unreadSummary = "";
    private static final List<java.lang.ref.WeakReference<GroupLoader>> LOADERS = new java.util.concurrent.CopyOnWriteArrayList<>();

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
        Cursor c = MessageDatabase.getDatabase().query(table(), new String[]{"json"},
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

    /** Another company's chats (listType 5, NewMsgFragment's relation list) are kept apart from the message list's. */
    private String table() {
        return listType == 5 ? MessageDatabase.TABLE_RELATION_GROUP : MessageDatabase.TABLE_GROUP;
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
        // the members the server just named replace those kept for the chat
        List<String> members = group.members;
        group.members = null;
        ContentValues values = new ContentValues();
        values.put("groupId", group.groupId);
        values.put("groupType", group.groupType);
        values.put("json", new Gson().toJson(group));
        MessageDatabase.getDatabase().insertWithOnConflict(table(), null, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        if (members != null) {
            MessageDatabase.getDatabase().delete(MessageDatabase.TABLE_PARTICIPANT, "groupId = ?", new String[]{group.groupId});
            for (String personId : members) {
                if (group.groupType == 1 && android.text.TextUtils.equals(personId, store.LoginDataStore.getInstance().getUserId())) {
                    continue; // a one-to-one chat's participant is the other person, whom 特别关注 follows
                }
                ContentValues member = new ContentValues();
                member.put("groupId", group.groupId);
                member.put("personId", personId);
                MessageDatabase.getDatabase().insert(MessageDatabase.TABLE_PARTICIPANT, null, member);
            }
        }
        DataCache.put("group:" + group.groupId, null);
        notifyChanged();
    }

    public void updateStatus(Group group) {
        update(group);
    }

    public void delete(String groupId) {
        MessageDatabase.getDatabase().delete(table(), "groupId = ?", new String[]{groupId});
        MessageDatabase.getDatabase().delete(MessageDatabase.TABLE_PARTICIPANT, "groupId = ?", new String[]{groupId});
        DataCache.put("group:" + groupId, null);
        notifyChanged();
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

    /** The list shows only the chats of this classification (Group.classifyId); null: all. */
    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    /** Saves the chats one after the other. */
    public void bulkUpdate(List<Group> groups) {
        for (Group group : groups) {
            update(group);
        }
    }

    /** Removes the chat from the list. */
    public void delelteItem(Group group) {
        delete(group.groupId);
    }

    /** Removes a public account's chat with its messages. */
    public void deletePublicMessages(Group group) {
        MessageDatabase.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS message (msgId TEXT PRIMARY KEY,"
                + " groupId TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 1, readed INTEGER NOT NULL DEFAULT 0,"
                + " sendTime TEXT, json TEXT)");
        MessageDatabase.getDatabase().delete("message", "groupId = ?", new String[]{group.groupId});
        delete(group.groupId);
    }

    /** The chats of another company (sessionTag) with unread messages replace those kept before, of whichever company. */
    public void saveRelationGroups(List<Group> groups) {
        MessageDatabase.getDatabase().delete(table(), null, null);
        context.getSharedPreferences("relation_groups", Context.MODE_PRIVATE).edit().putString("networkId", sessionTag).apply();
        bulkUpdate(groups);
    }

    public void refreshUnreadCount() {
        unreadCount = getUnreadCount();
    }

    public void refreshUnreadGroups() {
        List<Group> groups = new ArrayList<>();
        for (Group group : queryAll()) {
            if (group.unreadCount > 0) {
                groups.add(group);
            }
        }
        unreadGroups = groups;
    }

    /** "name: count" of each chat with unread messages. */
    public void refreshUnreadSummary() {
        StringBuilder summary = new StringBuilder();
        for (Group group : unreadGroups) {
            if (summary.length() > 0) {
                summary.append(", ");
            }
            summary.append(group.groupName).append(": ").append(group.unreadCount);
        }
        unreadSummary = summary.toString();
    }

    /** Loads the chats in list order as rows (_id, groupId, json), again after each change. */
    public androidx.loader.content.Loader<Cursor> getCursorLoader() {
        GroupLoader loader = new GroupLoader(context, this);
        LOADERS.add(new java.lang.ref.WeakReference<>(loader));
        return loader;
    }

    private static void notifyChanged() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (java.lang.ref.WeakReference<GroupLoader> ref : LOADERS) {
                    GroupLoader loader = ref.get();
                    if (loader == null) {
                        LOADERS.remove(ref);
                    } else {
                        loader.onContentChanged();
                    }
                }
                app.util.EventBusHolder.post(new appevents.UnreadChangedEvent());
            }
        });
    }

    static class GroupLoader extends androidx.loader.content.AsyncTaskLoader<Cursor> {
        private final XTMessageDataHelper helper;

        GroupLoader(Context context, XTMessageDataHelper helper) {
            super(context);
            this.helper = helper;
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_id", "groupId", "json"});
            Gson gson = new Gson();
            long id = 0;
            String kept = getContext().getSharedPreferences("relation_groups", Context.MODE_PRIVATE).getString("networkId", null);
            if (helper.listType == 5 && !android.text.TextUtils.equals(helper.sessionTag, kept)) {
                return cursor; // those kept are another company's (the list opened offline)
            }
            for (Group group : helper.queryAll()) {
                if (helper.classifyId != null && !helper.classifyId.equals(group.classifyId)
                        || helper.listType == 3 && group.groupType != 3) { // the public accounts' list (InventGroupTypes.PUBLIC)
                    continue;
                }
                cursor.addRow(new Object[]{++id, group.groupId, gson.toJson(group)});
            }
            return cursor;
        }
    }
}
