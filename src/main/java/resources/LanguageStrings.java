package resources;

import com.nbg.melvenix.client.R;

/** The names of the languages the app offers, as the language screen lists them. */
public final class LanguageStrings {
    public static final int yzj_language_follow_sys = R.string.yzj_language_follow_sys;
    public static final int yzj_language_simple_chinese = R.string.yzj_language_simple_chinese;
    public static final int yzj_language_english = R.string.yzj_language_english;

    private LanguageStrings() {
    }
}
