package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Whether the user lets the app report their location for attendance.
 */
public final class ReportGate {
    private ReportGate() {
    }

    private static SharedPreferences prefs() {
        return MelvenixApplication.getAppContext().getSharedPreferences("report_gate", Context.MODE_PRIVATE);
    }

    public static boolean isAllowed() {
        return prefs().getBoolean("allowed", true);
    }

    public static void setAllowed(boolean allowed) {
        prefs().edit().putBoolean("allowed", allowed).apply();
    }
}
