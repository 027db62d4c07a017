package com.galvonex.mock_login;

import android.content.Context;
import android.content.SharedPreferences;

import locator.ServiceLocator;

public class PreferenceStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private Context context = ServiceLocator.getInstance().getContext();

    public boolean putValue(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public PreferenceStore(String name) {
        this(name, Context.MODE_PRIVATE);
    }

    private PreferenceStore(String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }
}
