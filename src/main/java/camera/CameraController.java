package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.galvonex.scan.helper.QRBizHelper;
import com.galvonex.scan.preview.QrCodeForegroundPreview;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.camera.CameraManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the scan screen's camera: once the preview surface exists it asks the screen to check the
 * camera permission, init() opens the camera, and while decoding is on each preview frame is
 * decoded on a worker thread until a code is found. Every frame also reports its brightness.
 */
@SuppressWarnings("deprecation")
public class CameraController implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Activity activity;
    private final SurfaceView previewView;
    private final QrCodeForegroundPreview foregroundPreview;
    private final ImageView scanBarView;
    private final ScanResultListener listener;
    private final String codeFormat;
    private final CameraManager cameraManager = new CameraManager();
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder holder;
    private boolean decoding = true;
    private boolean frameInWork;

    public CameraController(Activity activity, SurfaceView previewView, QrCodeForegroundPreview foregroundPreview,
                            ImageView scanBarView, ScanResultListener listener, String codeFormat) {
        this.activity = activity;
        this.previewView = previewView;
        this.foregroundPreview = foregroundPreview;
        this.scanBarView = scanBarView;
        this.listener = listener;
        this.codeFormat = codeFormat;
        previewView.getHolder().addCallback(this);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /** Opens the camera on the preview surface; the camera permission must be held. */
    public void init() {
        if (holder == null || activity.isFinishing()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (Exception e) {
            cameraManager.closeDriver();
            listener.onCameraError();
            return;
        }
        cameraManager.startPreview();
        listener.onCameraReady();
        requestFrame();
    }

    /** Opens the camera again after a pause and decodes again (onCameraReady stops it where codes aren't scanned). */
    public void resume() {
        if (!cameraManager.isOpen()) {
            decoding = true;
            init();
        }
    }

    public void pause() {
        cameraManager.closeDriver();
        frameInWork = false;
    }

    public void startDecode() {
        decoding = true;
        requestFrame();
    }

    public void stopDecode() {
        decoding = false;
    }

    public void restartDecode() {
        startDecode();
    }

    public void setTorch(boolean on) {
        cameraManager.setTorch(on);
    }

    private void requestFrame() {
        if (!frameInWork) {
            frameInWork = true;
            cameraManager.requestPreviewFrame(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        Camera.Size size = cameraManager.getPreviewSize();
        if (data == null || size == null) {
            frameInWork = false;
            return;
        }
        final int width = size.width;
        final int height = size.height;
        long sum = 0;
        int pixels = Math.min(width * height, data.length);
        for (int i = 0; i < pixels; i += 16) {
            sum += data[i] & 0xff;
        }
        listener.onLightLevelChanged(pixels == 0 ? 0 : sum * 16 / pixels);
        if (!decoding) {
            frameInWork = false;
            return;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final ScanResult2 result = CodeDecoder.decode(
                        new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), codeFormat);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        frameInWork = false;
                        if (!decoding || activity.isFinishing()) {
                            return;
                        }
                        if (result != null) {
                            decoding = false;
                            QRBizHelper.setCodeTypes(activity, result);
                            listener.onScanResult(result);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        listener.checkCameraPermission();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        pause();
    }
}
