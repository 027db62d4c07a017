package smartatt;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The attendance rules that the server's smart attendance set-up gives this user: whether they
 * apply (enabled), whether intelligent sign-in is on, and when a location was last reported.
 */
public final class SmartAttHelper {
    private static final String PREFS = "smart_att";

    private SmartAttHelper() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public static boolean isIntelligentOpen() {
        return prefs().getBoolean("intelligentOpen", false);
    }

    public static void setRules(boolean enabled, boolean intelligentOpen) {
        prefs().edit().putBoolean("enabled", enabled).putBoolean("intelligentOpen", intelligentOpen).apply();
    }

    public static long getLastReportTime() {
        return prefs().getLong("lastReportTime", 0);
    }
}
