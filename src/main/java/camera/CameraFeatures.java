package camera;

import r9.AppModeUtils;

/**
 * Which camera the app takes photos with.
 */
public final class CameraFeatures {
    private CameraFeatures() {
    }

    /** The company chose the app's own camera screen ("customCamera" 1) over the system camera. */
    public static boolean useCustomCamera() {
        return AppModeUtils.getInt("customCamera") == 1;
    }
}
