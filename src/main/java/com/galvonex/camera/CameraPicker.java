package com.galvonex.camera;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import app.util.ImageUtils;

/**
 * The app's own camera entry: takes one photo into the given file and answers the request code.
 * The photo is taken by the device's camera app.
 */
public final class CameraPicker {
    private CameraPicker() {
    }

    /**
     * @param allowEdit  whether the photo may be edited afterwards (the camera app decides)
     * @param cameraFace 0 the back camera, 1 the front camera
     */
    public static void open(Activity activity, String path, boolean allowEdit, int cameraFace, int requestCode) {
        Intent intent = ImageUtils.createCameraIntent(activity, new File(path));
        if (intent != null) {
            if (cameraFace == 1) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
