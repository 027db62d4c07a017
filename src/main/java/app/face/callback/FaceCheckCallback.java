package app.face.callback;

/**
 * The outcome of FaceChecker: 101 when the face can be captured now, 102 when the camera
 * permission was asked for first.
 */
public interface FaceCheckCallback {
    void onResult(int result);
}
