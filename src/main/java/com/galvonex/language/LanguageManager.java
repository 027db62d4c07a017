package com.galvonex.language;

import android.content.Context;

import com.melvenix.android.config.MelvenixApplication;

import java.util.Locale;

/**
 * The app's language: the device's unless the user picked one. The pick (an AppLanguage) is kept
 * in the preferences as AppLanguage.toAppLocal writes it.
 */
public final class LanguageManager {
    private static String language;

    private LanguageManager() {
    }

    public static String getLanguage() {
        // after a restart the pick is only in the preferences
        return language != null ? language
                : prefs().contains("language") ? getAppLanguage().language : Locale.getDefault().getLanguage();
    }

    /** The device's own language, whatever the app was set to. */
    public static String getDeviceLanguage() {
        // not Locale.getDefault(): a pick (setLanguage) changes that, not the texts the resources give
        return android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    private static android.content.SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("app_language", Context.MODE_PRIVATE);
    }

    /** The language picked on the language screen. */
    public static AppLanguage getAppLanguage() {
        return AppLanguage.parse(prefs().getString("language", null));
    }

    /** Keeps the pick and makes it the app's language; false when it could not be kept. */
    public static boolean setLanguage(AppLanguage appLanguage) {
        boolean kept = prefs().edit().putString("language", AppLanguage.toAppLocal(appLanguage)).commit();
        if (kept) {
            language = appLanguage.language;
            Locale.setDefault(appLanguage.toLocale());
        }
        return kept;
    }

    /** The language the app shows now: the pick, or the device's when none was made. */
    public static AppLanguage current() {
        return getAppLanguage();
    }

    /** The pick as it is stored and sent to the server. */
    public static String getLanguageValue() {
        return AppLanguage.toAppLocal(getAppLanguage());
    }
}
