package systemui;

import android.app.Activity;

import statusbar.StatusBarUtils;

/**
 * The status bar, and whether touches are blocked (while a screen change runs).
 */
public final class SystemUiUtils {

    private SystemUiUtils() {
    }

    /** No screen change here blocks touches. */
    public static boolean isBlocked() {
        return false;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        StatusBarUtils.setColor(activity, colorRes);
    }
}
