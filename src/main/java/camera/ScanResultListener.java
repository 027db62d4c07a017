package camera;

/**
 * What the scan screen hears from its CameraController.
 */
public interface ScanResultListener {
    /** The preview surface exists: the screen checks the camera permission and then calls init(). */
    void checkCameraPermission();

    void onCameraReady();

    void onCameraError();

    void onScanResult(ScanResult2 result);

    /** The mean brightness (0-255) of the last preview frame. */
    void onLightLevelChanged(long value);

    /** Width and height of the preview view, in pixels. */
    int[] getPreviewSize();
}
