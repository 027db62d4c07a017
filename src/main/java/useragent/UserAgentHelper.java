package useragent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.melvenix.android.config.MelvenixApplication;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The User-Agent the app sends with its requests: client/version;Android release;brand;model.
 * Built once and kept; reset drops it so that the next call builds it again.
 */
public final class UserAgentHelper {

    private static String userAgent;

    private UserAgentHelper() {
    }

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            Context context = MelvenixApplication.getAppContext();
            String version = "1.0";
            try {
                String name = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                if (name != null) {
                    version = name;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // keeps the default version
            }
            userAgent = "Melvenix/" + version + ";Android " + Build.VERSION.RELEASE + ";"
                    + Build.BRAND + ";" + Build.MODEL;
        }
        return userAgent;
    }

    public static String get() {
        return getUserAgent();
    }

    /** The scheduler that work on the agent and the device configuration runs on: one thread. */
    public static Scheduler getScheduler() {
        return Schedulers.single();
    }

    public static synchronized void reset() {
        userAgent = null;
    }

    public static void refresh() {
        reset();
    }
}
