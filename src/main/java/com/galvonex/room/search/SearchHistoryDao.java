package com.galvonex.room.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galvonex.search.entity.SearchInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The search history table of the user's cache database (AppCacheDatabase): rows by id, one row a
 * hit (searchInfoId); the lists by kind follow every change, newest first.
 */
public class SearchHistoryDao {
    public static final String TABLE = "search_history";
    public static final String CREATE = "CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "keyWord TEXT, updateTime INTEGER, searchType INTEGER, searchInfoId TEXT, searchInfo TEXT)";

    private final Supplier<SQLiteDatabase> db;
    private final Gson gson = new Gson();
    private final List<Object[]> watched = new ArrayList<>();

    public SearchHistoryDao(Supplier<SQLiteDatabase> db) {
        this.db = db;
    }

    public SearchHistory queryBySearchInfoId(String searchInfoId) {
        List<SearchHistory> rows = query("searchInfoId = ?", new String[]{searchInfoId});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void insert(SearchHistory history) {
        history.id = db.get().insert(TABLE, null, values(history));
        publish();
    }

    public void update(SearchHistory history) {
        db.get().update(TABLE, values(history), "id = ?", new String[]{String.valueOf(history.id)});
        publish();
    }

    public void delete(SearchHistory history) {
        db.get().delete(TABLE, "id = ?", new String[]{String.valueOf(history.id)});
        publish();
    }

    public void deleteList(List<SearchHistory> list) {
        for (SearchHistory history : list) {
            db.get().delete(TABLE, "id = ?", new String[]{String.valueOf(history.id)});
        }
        publish();
    }

    public void deleteAll() {
        db.get().delete(TABLE, null, null);
        publish();
    }

    /** The searches of the given kinds, newest first. */
    public LiveData<List<SearchHistory>> queryByTypes(List<Integer> searchTypes) {
        MutableLiveData<List<SearchHistory>> data = new MutableLiveData<>();
        synchronized (watched) {
            // posted under the lock, so a write's publish can't be overtaken by this older read
            watched.add(new Object[]{new ArrayList<>(searchTypes), data});
            data.postValue(byTypes(searchTypes));
        }
        return data;
    }

    private List<SearchHistory> byTypes(List<Integer> searchTypes) {
        List<SearchHistory> out = new ArrayList<>();
        for (SearchHistory history : query(null, null)) {
            if (searchTypes.contains(history.searchType)) {
                out.add(history);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void publish() {
        synchronized (watched) {
            for (Object[] watch : watched) {
                ((MutableLiveData<List<SearchHistory>>) watch[1]).postValue(byTypes((List<Integer>) watch[0]));
            }
        }
    }

    private ContentValues values(SearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("keyWord", history.keyWord);
        values.put("updateTime", history.updateTime);
        values.put("searchType", history.searchType);
        values.put("searchInfoId", history.searchInfoId);
        values.put("searchInfo", gson.toJson(history.searchInfo));
        return values;
    }

    private List<SearchHistory> query(String where, String[] args) {
        List<SearchHistory> rows = new ArrayList<>();
        try (Cursor c = db.get().query(TABLE, new String[]{"id", "keyWord", "updateTime", "searchType", "searchInfoId", "searchInfo"},
                where, args, null, null, "updateTime DESC")) {
            while (c.moveToNext()) {
                rows.add(new SearchHistory(c.getLong(0), c.getString(1), c.getLong(2), c.getInt(3), c.getString(4),
                        gson.fromJson(c.getString(5), SearchInfo.class)));
            }
        }
        return rows;
    }
}
