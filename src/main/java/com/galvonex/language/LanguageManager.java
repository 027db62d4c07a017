package com.galvonex.language;

import java.util.Locale;

/**
 * The app's language: the device's unless the user picked one.
 */
public final class LanguageManager {
    private static String language;

    private LanguageManager() {
    }

    public static String getLanguage() {
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    public static void setLanguage(String lang) {
        language = lang;
    }
}
