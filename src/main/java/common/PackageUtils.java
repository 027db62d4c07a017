package common;

import android.content.pm.PackageManager;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Facts about the apps installed on the device.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            MelvenixApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
