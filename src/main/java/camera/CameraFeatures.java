package camera;

import android.app.Activity;
import android.content.Intent;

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

    /** Opens the image editor on the input file; its result (request code) brings the saved copy. */
    public static void startImageEdit(Activity activity, String inputPath, String outputPath, int type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImageEditActivity.class)
                .putExtra(ImageEditActivity.EXTRA_INPUT, inputPath)
                .putExtra(ImageEditActivity.EXTRA_OUTPUT, outputPath)
                .putExtra(ImageEditActivity.EXTRA_TYPE, type), requestCode);
    }

    /** Opens the image editor to crop the picture into the output file. */
    public static void cropImage(Activity activity, String inputPath, String outputPath, int requestCode) {
        startImageEdit(activity, inputPath, outputPath, 0, requestCode);
    }
}
