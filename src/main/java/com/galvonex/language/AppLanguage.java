/*
 * Lists the selectable app languages. Each has a string resource for its label and a language and
 * country used to build a Locale. The language and country fields are public and mutable: they are
 * first taken from the default locale when the enum loads, and updateValues rewrites them. parse
 * and toAppLocal store a choice as JSON through Gson, which writes an enum by its constant name,
 * so ENGLISH becomes "\"ENGLISH\"".
 */
package com.galvonex.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.Gson;

import java.util.Locale;

import resources.LanguageStrings;

public enum AppLanguage {
    AUTO(LanguageStrings.yzj_language_follow_sys, Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()),
    CHINESE(LanguageStrings.yzj_language_simple_chinese, "zh", Locale.getDefault().getCountry()),
    ENGLISH(LanguageStrings.yzj_language_english, "en", Locale.getDefault().getCountry());
    
    /**
     * e.g. en
     */
    public String language;
    /**
     * e.g. US
     */
    public String country;
    /**
     * Package-private so that ChangeLanguageActivity can read the label for each list row.
     */
    int textResId;

    AppLanguage(@StringRes int textResId, @NonNull String language, @NonNull String country) {
        this.textResId = textResId;
        this.language = language;
        this.country = country;
    }

    public Locale toLocale() {
        return new Locale(language, country);
    }

    @NonNull
    public static AppLanguage parse(@Nullable String json) {
        // No stored value means Chinese. A value that is stored but has no match falls to AUTO
        // below.
        if (json == null || json.isEmpty()) return AppLanguage.CHINESE;
        Gson gson = new Gson();
        // Gson maps the name back to a constant. An unknown name gives null, which equals no
        // constant in the loop. Malformed JSON throws instead.
        AppLanguage model = gson.fromJson(json, AppLanguage.class);
        for (AppLanguage em : AppLanguage.values()) {
            if (em == model) {
                return em;
            }
        }
        // 找不到跟随系统
        return AUTO;
    }

    /**
     * 更新跟随系统语言枚举值
     */
    public static void updateValues(Locale locale) {
        // AUTO takes both parts from the given locale. CHINESE and ENGLISH keep their fixed
        // language and take only the country.
        AUTO.language = locale.getLanguage();
        AUTO.country = locale.getCountry();
        CHINESE.language = "zh";
        CHINESE.country = locale.getCountry();

        ENGLISH.language = "en";
        ENGLISH.country = locale.getCountry();
    }

    @NonNull
    public static String toAppLocal(@NonNull AppLanguage appLanguage) {
        Gson gson = new Gson();
        return gson.toJson(appLanguage);
    }

}
