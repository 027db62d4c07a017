package com.melvenix.android.dao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.melvenix.android.config.MelvenixApplication;

import database.MessageDatabase;

/**
 * Serves the persons of the message database to the contact lists, read only. PERSON_URI gives
 * every person, q the external friends' list, EXT_CONTACT_URI the address-book contacts; all three
 * read the person table, so the lists' own selections pick the rows. Each row also has _id.
 */
public class MelvenixProvider extends ContentProvider {

    public static final String AUTHORITY = "com.nbg.melvenix.client.provider";
    public static final Uri PERSON_URI = Uri.parse("content://" + AUTHORITY + "/person");
    public static final Uri q = Uri.parse("content://" + AUTHORITY + "/extperson");
    public static final Uri EXT_CONTACT_URI = Uri.parse("content://" + AUTHORITY + "/extcontact");
    /** The colleagues a secret-mode company lets its people find (the same person table). */
    public static final Uri SECRET_PERSON_URI = Uri.parse("content://" + AUTHORITY + "/secretperson");

    private static final Uri ROOT = Uri.parse("content://" + AUTHORITY);

    /** Tells the open lists that persons were saved. */
    static void notifyPersonsChanged() {
        Context context = MelvenixApplication.getAppContext();
        if (context != null) {
            context.getContentResolver().notifyChange(ROOT, null);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(MessageDatabase.TABLE_PERSON);
        String[] columns = projection != null ? projection : new String[]{"rowid AS _id", "*"};
        Cursor cursor = builder.query(MessageDatabase.getDatabase(), columns, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ROOT);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("persons are saved through PersonDao");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("persons are saved through PersonDao");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("persons are saved through PersonDao");
    }
}
