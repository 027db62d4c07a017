package com.google.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scan screen's camera: opens the back camera, shows its preview on a SurfaceHolder, hands
 * single preview frames to a callback, and switches the torch, zoom and still pictures.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    /** True when the screen may capture cards too; the camera then focuses for still pictures. */
    public static boolean cardMode;

    private Camera camera;
    private float zoom = 1.0f;

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        String focus = cardMode ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                : Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        if (focusModes != null && focusModes.contains(focus)) {
            parameters.setFocusMode(focus);
            camera.setParameters(parameters);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to the callback, once. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public synchronized Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            throw new IllegalStateException("camera closed");
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public synchronized float getZoom() {
        return zoom;
    }

    /** Sets the zoom ratio (1 is none), kept within what the camera supports. */
    public synchronized void setZoom(float ratio) {
        zoom = Math.max(1.0f, ratio);
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported() || parameters.getZoomRatios() == null) {
            return;
        }
        List<Integer> ratios = parameters.getZoomRatios();
        int index = 0;
        while (index + 1 < ratios.size() && ratios.get(index + 1) <= zoom * 100) {
            index++;
        }
        zoom = ratios.get(index) / 100f;
        parameters.setZoom(index);
        camera.setParameters(parameters);
    }

    public synchronized void takePicture(Camera.PictureCallback jpegCallback) {
        if (camera != null) {
            camera.takePicture(null, null, jpegCallback);
        }
    }
}
