package util;

import android.app.Activity;

/**
 * Readies the start of another installed app. Package visibility needs nothing at run time here:
 * the start itself succeeds or throws, and the caller falls back on that.
 */
public final class PackageHelper {
    private PackageHelper() {
    }

    public static void prepare(Activity activity) {
    }
}
