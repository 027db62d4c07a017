package appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Small app-wide flags: whether the hint mask over the list is still to be shown.
 */
public final class AppPrefs {
    private AppPrefs() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isShowListMask() {
        return prefs().getBoolean("show_list_mask", true);
    }

    public static void setShowListMask(boolean show) {
        prefs().edit().putBoolean("show_list_mask", show).apply();
    }
}
