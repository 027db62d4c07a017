package attendevents;

/**
 * Posted when a face verification for a check-in ends: passed or not, with the photo it took.
 */
public class FaceVerifyEvent {
    public final boolean passed;
    public final String photoPath;

    public FaceVerifyEvent(boolean passed, String photoPath) {
        this.passed = passed;
        this.photoPath = photoPath;
    }
}
