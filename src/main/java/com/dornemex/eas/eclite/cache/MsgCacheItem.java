package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.config.MelvenixApplication;

import database.MessageDatabase;

/**
 * The messages kept on this device (the message table of the message database): their sending
 * state and whether they are read.
 */
public final class MsgCacheItem {
    public static final String TABLE = "message";
    public static final int STATUS_SENT = 1;
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_FAILED = 5;

    private MsgCacheItem() {
    }

    static SQLiteDatabase db() {
        SQLiteDatabase db = MessageDatabase.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (msgId TEXT PRIMARY KEY, groupId TEXT NOT NULL,"
                + " status INTEGER NOT NULL DEFAULT 1, readed INTEGER NOT NULL DEFAULT 0, sendTime TEXT, json TEXT)");
        return db;
    }

    /** Messages still marked as sending (the app stopped before they went) are marked failed. */
    public static int cancelAllSending() {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_FAILED);
        return db().update(TABLE, values, "status = ?", new String[]{String.valueOf(STATUS_SENDING)});
    }

    /** Marks the chat's messages read and clears its unread count. */
    public static void markAllAsRead(String groupId) {
        ContentValues values = new ContentValues();
        values.put("readed", 1);
        db().update(TABLE, values, "groupId = ?", new String[]{groupId});
        Group group = Cache.loadGroup(groupId);
        if (group != null && group.unreadCount != 0) {
            group.unreadCount = 0;
            new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(group);
        }
    }
}
