package com.galvonex.room.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvonex.room.appcenter.AppEntity;
import com.galvonex.room.search.SearchHistoryDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own cache (the app center's apps), one database file per signed-in person: open()
 * switches to that person's file, close() lets it go.
 */
public final class AppCacheDatabase {

    private static final String TABLE_APP = "app";
    private static final int VERSION = 2;

    private static AppCacheDatabase instance;

    private final Helper helper;
    private final Gson gson = new Gson();
    private final MutableLiveData<List<AppEntity>> apps = new MutableLiveData<>();
    private final SearchHistoryDao searchHistories;

    private static final class Helper extends SQLiteOpenHelper {

        Helper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_APP + " (appId TEXT PRIMARY KEY, json TEXT NOT NULL)");
            db.execSQL(SearchHistoryDao.CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 2) {
                db.execSQL(SearchHistoryDao.CREATE);
            }
        }
    }

    private AppCacheDatabase(Context context, String personId) {
        String name = TextUtils.isEmpty(personId) ? "app_cache.db" : "app_cache_" + personId + ".db";
        helper = new Helper(context.getApplicationContext(), name);
        searchHistories = new SearchHistoryDao(this::db);
    }

    /** Opens the person's database, closing the one open before. */
    public static synchronized void open(Context context, String personId) {
        close();
        instance = new AppCacheDatabase(context, personId);
    }

    public static synchronized void close() {
        if (instance != null) {
            instance.helper.close();
            instance = null;
        }
    }

    public static synchronized AppCacheDatabase getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppCacheDatabase is not open");
        }
        return instance;
    }

    /** The search history of the person whose database is open. */
    public static SearchHistoryDao searchHistoryDao() {
        return getInstance().searchHistories;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private void put(SQLiteDatabase db, AppEntity app) {
        ContentValues values = new ContentValues();
        values.put("appId", app.getAppId());
        values.put("json", gson.toJson(app));
        db.insertWithOnConflict(TABLE_APP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Stores the apps in place of those kept: the cache holds the full set the server last gave. */
    public void saveAll(List<AppEntity> list) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(TABLE_APP, null, null);
            for (AppEntity app : list) {
                put(db, app);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        publish();
    }

    public void save(AppEntity app) {
        put(db(), app);
        publish();
    }

    public AppEntity query(String appId) {
        Cursor c = db().query(TABLE_APP, new String[]{"json"}, "appId = ?", new String[]{appId}, null, null, null);
        try {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), AppEntity.class) : null;
        } finally {
            c.close();
        }
    }

    public void clear() {
        db().delete(TABLE_APP, null, null);
        publish();
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE_APP);
    }

    /** All apps, in the order they were first stored; it follows every change. */
    public LiveData<List<AppEntity>> queryAllLiveData() {
        publish();
        return apps;
    }

    private List<AppEntity> queryAll() {
        List<AppEntity> list = new ArrayList<>();
        Cursor c = db().query(TABLE_APP, new String[]{"json"}, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), AppEntity.class));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private void publish() {
        apps.postValue(queryAll());
    }
}
