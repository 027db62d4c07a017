package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The local copy of the messaging data: persons, groups and their participants. It holds one
 * account at a time: switching accounts empties it (deleteAll) and closes it; the next use opens
 * it again.
 */
public final class MessageDatabase {

    public static final Object lock = new Object();

    public static final String TABLE_PERSON = "person";
    public static final String TABLE_GROUP = "chat_group";
    /** Another company's chats with unread messages (the message list's relation row), apart from the user's own. */
    public static final String TABLE_RELATION_GROUP = "relation_group";
    public static final String TABLE_PARTICIPANT = "participant";

    private static final String NAME = "message.db";
    private static final int VERSION = 1;

    private static Helper instance;
    private static Context opener;

    private MessageDatabase() {
    }

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            create(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static void create(SQLiteDatabase db) {
        // The contact lists query these columns directly; json keeps the whole person.
        db.execSQL("CREATE TABLE " + TABLE_PERSON + " (personId TEXT PRIMARY KEY, wbUserId TEXT, oid TEXT,"
                + " name TEXT, pinyin TEXT, sortLetterSort TEXT, defaultPhone TEXT, status INTEGER NOT NULL DEFAULT 0,"
                + " extstatus INTEGER, sychFlag INTEGER NOT NULL DEFAULT 1, recent INTEGER NOT NULL DEFAULT 0,"
                + " contactName TEXT, contactUserStatus TEXT, ctFlag INTEGER NOT NULL DEFAULT 0,"
                + " json TEXT NOT NULL)");
        db.execSQL("CREATE INDEX person_wbUserId ON " + TABLE_PERSON + " (wbUserId)");
        db.execSQL("CREATE INDEX person_oid ON " + TABLE_PERSON + " (oid)");
        db.execSQL("CREATE TABLE " + TABLE_GROUP + " (groupId TEXT PRIMARY KEY, groupType INTEGER NOT NULL DEFAULT 0,"
                + " json TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_RELATION_GROUP + " (groupId TEXT PRIMARY KEY, groupType INTEGER NOT NULL DEFAULT 0,"
                + " json TEXT NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_PARTICIPANT + " (groupId TEXT NOT NULL, personId TEXT NOT NULL,"
                + " PRIMARY KEY (groupId, personId))");
    }

    /** The open database of the running application, opened on its first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = MelvenixApplication.getAppContext();
        if (instance == null || opener != context) {
            opener = context;
            instance = new Helper(context);
        }
        return instance.getWritableDatabase();
    }

    /** Empties every table. */
    public static void deleteAll() {
        synchronized (lock) {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                db.delete(TABLE_PERSON, null, null);
                db.delete(TABLE_GROUP, null, null);
                db.delete(TABLE_RELATION_GROUP, null, null);
                db.delete(TABLE_PARTICIPANT, null, null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
