package systemui;

import android.app.Activity;

import statusbar.StatusBarUtils;

/**
 * The status bar, and whether touches are blocked (while a screen change runs).
 */
public final class SystemUiUtils {
    private static volatile boolean blocked;

    private SystemUiUtils() {
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        StatusBarUtils.setColor(activity, colorRes);
    }
}
