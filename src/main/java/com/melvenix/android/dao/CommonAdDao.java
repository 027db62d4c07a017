package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.eas.eclite.model.CommonAdList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import database.MessageDatabase;

/**
 * The ads the server sent, one list a module (page), kept in the message database.
 */
public final class CommonAdDao {
    private static final CommonAdDao INSTANCE = new CommonAdDao();
    private static final String TABLE = "common_ad";

    public static CommonAdDao getInstance() {
        return INSTANCE;
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = MessageDatabase.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (module TEXT PRIMARY KEY, json TEXT NOT NULL)");
        return db;
    }

    public void save(CommonAdList list) {
        ContentValues values = new ContentValues();
        values.put("module", list.module);
        values.put("json", new Gson().toJson(list));
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<CommonAdList> queryByModule(String module) {
        List<CommonAdList> lists = new ArrayList<>();
        Cursor c = db().query(TABLE, new String[]{"json"}, "module = ?", new String[]{module}, null, null, null);
        try {
            while (c.moveToNext()) {
                lists.add(new Gson().fromJson(c.getString(0), CommonAdList.class));
            }
        } finally {
            c.close();
        }
        return lists;
    }
}
