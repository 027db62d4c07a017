package app.face.check;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.face.callback.FaceCheckCallback;

/**
 * Checks that a face can be captured: the camera permission is granted (101), or it is asked for
 * (102) and the capture waits for the user's answer.
 */
public final class FaceChecker {
    public static final int RESULT_READY = 101;
    public static final int RESULT_ASKED = 102;
    public static final int REQUEST_CAMERA = 401;

    private FaceChecker() {
    }

    public static void check(Activity activity, FaceCheckCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(RESULT_READY);
        } else {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
            callback.onResult(RESULT_ASKED);
        }
    }
}
