package com.galvonex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The features the server turns on or off for this company, as last stored.
 */
public final class FeatureConfigsManager {
    private static final FeatureConfigsManager INSTANCE = new FeatureConfigsManager();

    private FeatureConfigsManager() {
    }

    public static FeatureConfigsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MelvenixApplication.getContext().getSharedPreferences("feature_configs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
