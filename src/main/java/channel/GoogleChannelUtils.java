package channel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Whether this build is the one published on Google Play: the manifest's meta-data
 * "melvenix.channel" says "google" (no such entry: another channel).
 */
public final class GoogleChannelUtils {
    private GoogleChannelUtils() {
    }

    public static boolean isGoogleChannel() {
        try {
            ApplicationInfo info = MelvenixApplication.getAppContext().getPackageManager().getApplicationInfo(
                    MelvenixApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && "google".equals(info.metaData.getString("melvenix.channel"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
