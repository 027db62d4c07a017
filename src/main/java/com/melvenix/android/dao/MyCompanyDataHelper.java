package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetRequest;
import com.dornemex.eas.eclite.support.net.NetResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.google.gson.Gson;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.CompanyContact;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import database.MessageDatabase;

/**
 * The user's companies and his personal space, kept in the message database's company table (one
 * JSON row a network, in the server's order) as the server last listed them.
 */
public class MyCompanyDataHelper {
    private static final String TABLE = "company";
    private static final List<WeakReference<CompanyLoader>> LOADERS = new CopyOnWriteArrayList<>();
    private final Context context;

    public MyCompanyDataHelper(Context context) {
        this.context = context;
    }

    private static SQLiteDatabase db() {
        SQLiteDatabase db = MessageDatabase.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (userId TEXT NOT NULL, networkId TEXT NOT NULL,"
                + " type TEXT, unstatus TEXT, current INTEGER NOT NULL DEFAULT 0, position INTEGER NOT NULL,"
                + " json TEXT NOT NULL, PRIMARY KEY (userId, networkId))");
        return db;
    }

    /** Loads the user's companies (not the personal space) as rows (_id, json), again after each fetch. */
    public androidx.loader.content.Loader<Cursor> getCursorLoader() {
        CompanyLoader loader = new CompanyLoader(context);
        LOADERS.add(new WeakReference<>(loader));
        return loader;
    }

    /**
     * Fetches the latest list of the user's networks from the server, keeps it and answers how
     * many companies he has (his personal space not counted). Runs off the main thread.
     */
    public int getCompanyCount() throws AbsException {
        ListRequest request = new ListRequest();
        request.token = UserPrefs.getToken();
        ListResponse response = new ListResponse();
        NetworkClient.sendSync(request, response);
        if (!response.isSuccess()) {
            throw new AbsException(response.getError());
        }
        save(response.list);
        int count = 0;
        for (int i = 0; i < response.list.length(); i++) {
            if (!"SPACE".equals(response.list.optJSONObject(i).optString("type"))) {
                count++;
            }
        }
        return count;
    }

    /** The network the server has the user in now, as last fetched; "" when none (a user in no company yet, as Me's open_eid says). */
    public String queryNetworkId() {
        Cursor c = db().query(TABLE, new String[]{"networkId"}, "userId = ? AND current = 1",
                new String[]{Me.get().userId}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    /** The user's first network of this type ("SPACE": his personal space), or null. */
    public CompanyContact queryCompanyByType(String type) {
        Cursor c = db().query(TABLE, new String[]{"json"}, "userId = ? AND type = ?",
                new String[]{Me.get().userId, type}, null, null, "position");
        try {
            return c.moveToFirst() ? new Gson().fromJson(c.getString(0), CompanyContact.class) : null;
        } finally {
            c.close();
        }
    }

    private static void save(JSONArray list) {
        String userId = Me.get().userId;
        synchronized (MessageDatabase.lock) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                db.delete(TABLE, "userId = ?", new String[]{userId});
                for (int i = 0; i < list.length(); i++) {
                    JSONObject network = list.optJSONObject(i);
                    ContentValues values = new ContentValues();
                    values.put("userId", userId);
                    values.put("networkId", network.optString("networkId"));
                    values.put("type", network.optString("type"));
                    values.put("unstatus", network.optString("unstatus"));
                    values.put("current", network.optBoolean("current") ? 1 : 0);
                    values.put("position", i);
                    values.put("json", network.toString());
                    db.insert(TABLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (WeakReference<CompanyLoader> ref : LOADERS) {
                CompanyLoader loader = ref.get();
                if (loader == null) {
                    LOADERS.remove(ref);
                } else {
                    loader.onContentChanged();
                }
            }
        });
    }

    static class CompanyLoader extends androidx.loader.content.AsyncTaskLoader<Cursor> {
        CompanyLoader(Context context) {
            super(context);
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "json"});
            Cursor c = db().query(TABLE, new String[]{"json"}, "userId = ? AND type != ?",
                    new String[]{Me.get().userId, "SPACE"}, null, null, "position");
            try {
                long id = 0;
                while (c.moveToNext()) {
                    rows.addRow(new Object[]{++id, c.getString(0)});
                }
            } finally {
                c.close();
            }
            return rows;
        }
    }

    private static final class ListRequest extends NetRequest {
        String token;

        @Override
        public String getPath() {
            return "openaccess/network/list";
        }
    }

    private static final class ListResponse extends NetResponse {
        JSONArray list = new JSONArray();

        @Override
        protected void decode(JSONObject json) {
            JSONArray data = json.optJSONArray("data");
            list = data == null ? new JSONArray() : data;
        }
    }
}
