/*
 * Stand-in for the business-card scanning SDK. The recognition engine does not run here: capture
 * and still pictures work through the camera, and recognition of a picture or a file always ends
 * with a toast saying that card recognition is unavailable.
 */
package cardscan;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.Toast;

import com.google.zxing.camera.CameraManager;
import com.melvenix.android.ui.view.CardViewfinderView;

@SuppressWarnings("deprecation")
public class ScanController {
    private final CameraManager cameraManager;
    private final Activity activity;
    private final ScanCallback callback;
    private boolean capturing;

    public ScanController(CameraManager cameraManager, Activity activity, ScanCallback callback,
                          CardViewfinderView viewfinderView, int fromType) {
        this.cameraManager = cameraManager;
        this.activity = activity;
        this.callback = callback;
    }

    public void startCapture() {
        capturing = true;
        callback.startScanAnimation();
    }

    public void stopCapture() {
        if (capturing) {
            capturing = false;
            callback.onScanPaused();
        }
    }

    public void takePicture() {
        callback.hideMultiLayout();
        cameraManager.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                recognize();
            }
        });
    }

    public void recognizeFile(String path, boolean deleteAfter) {
        recognize();
    }

    private void recognize() {
        stopCapture();
        Toast.makeText(activity, "名片识别暂不可用", Toast.LENGTH_SHORT).show();
    }
}
