package focuspush;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The focus-push (quiet hours) state of the signed-in user on this device: on now, or on a schedule.
 */
public final class FocusPushPrefs {
    private FocusPushPrefs() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("focus_push_" + com.dornemex.eas.eclite.model.Me.get().id, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("enabled", enabled).apply();
    }

    public static boolean isScheduled() {
        return prefs().getBoolean("scheduled", false);
    }

    public static void setScheduled(boolean scheduled) {
        prefs().edit().putBoolean("scheduled", scheduled).apply();
    }

    /** A saved setting (work time, work days, meeting duration...); "" when unset. */
    public static String getValue(String key) {
        return prefs().getString(key, "");
    }

    public static void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
