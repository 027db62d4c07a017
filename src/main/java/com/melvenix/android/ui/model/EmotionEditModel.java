package com.melvenix.android.ui.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

import store.AccountManager;

/** How many custom emotions the user has, as the server last answered: kept on the device for each user. */
public class EmotionEditModel {

    public int getEmotionCount() {
        return prefs().getInt(String.valueOf(AccountManager.getInstance().getUserId()), 0);
    }

    public static void setEmotionCount(int count) {
        prefs().edit().putInt(String.valueOf(AccountManager.getInstance().getUserId()), count).apply();
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("emotion_count", Context.MODE_PRIVATE);
    }
}
