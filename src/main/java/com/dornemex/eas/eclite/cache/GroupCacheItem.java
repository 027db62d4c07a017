package com.dornemex.eas.eclite.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

import database.MessageDatabase;
import datacache.DataCache;

/** The chats stored in the message database, with their participants. */
public final class GroupCacheItem {

    private GroupCacheItem() {
    }

    /** The participants of the chat known on this device, in the order they joined. */
    public static List<PersonDetail> loadPaticipant(String groupId) {
        return Cache.getGroupMembers(groupId);
    }

    /** Forgets the chat and its participants. */
    public static void deleteGroup(String groupId) {
        String[] args = {groupId};
        synchronized (MessageDatabase.lock) {
            SQLiteDatabase db = MessageDatabase.getDatabase();
            db.beginTransaction();
            try {
                db.delete(MessageDatabase.TABLE_GROUP, "groupId = ?", args);
                db.delete(MessageDatabase.TABLE_PARTICIPANT, "groupId = ?", args);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        DataCache.put(Cache.GROUP_KEY + groupId, null);
    }
}
