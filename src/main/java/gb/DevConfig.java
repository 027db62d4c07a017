package gb;

import com.melvenix.android.config.MelvenixApplication;

import buildinfo.BuildFlags;

/**
 * The build's developer settings: the client's name, and whether the manual update check is
 * hidden (a restricted build checks for no updates).
 */
public final class DevConfig {
    private DevConfig() {
    }

    public static boolean isHideCheck() {
        return BuildFlags.isRestricted();
    }

    public static String getCName() {
        return MelvenixApplication.getAppContext().getPackageName();
    }
}
