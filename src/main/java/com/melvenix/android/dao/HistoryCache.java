package com.melvenix.android.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history, kept in the preferences (newest first, at most 20), read once into memory.
 */
public final class HistoryCache {
    private static final HistoryCache INSTANCE = new HistoryCache();
    private static final int MAX = 20;
    private final List<String> items = new ArrayList<>();
    private boolean loaded;

    public static HistoryCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public synchronized void load() {
        items.clear();
        String saved = prefs().getString("items", "");
        for (String item : saved.split("\n")) {
            if (!item.isEmpty()) {
                items.add(item);
            }
        }
        loaded = true;
    }

    public synchronized void add(String item) {
        if (!loaded) {
            load();
        }
        items.remove(item);
        items.add(0, item);
        while (items.size() > MAX) {
            items.remove(items.size() - 1);
        }
        prefs().edit().putString("items", String.join("\n", items)).apply();
    }

    public synchronized List<String> getItems() {
        return new ArrayList<>(items);
    }
}
