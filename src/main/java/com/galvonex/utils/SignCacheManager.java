package com.galvonex.utils;

import android.content.Context;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The state of a check-in being made, kept on the device (preferences file "sign_cache") until the
 * check-in is recorded.
 */
public final class SignCacheManager {
    private static final SignCacheManager INSTANCE = new SignCacheManager();

    private SignCacheManager() {
    }

    public static SignCacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        MelvenixApplication.getContext().getSharedPreferences("sign_cache", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
