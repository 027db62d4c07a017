package device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * A one-line description of the device, for logs.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " " + dm.widthPixels + "x" + dm.heightPixels + " " + dm.densityDpi + "dpi";
    }
}
