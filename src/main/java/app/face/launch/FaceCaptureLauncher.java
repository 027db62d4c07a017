package app.face.launch;

import android.app.Activity;
import android.content.Intent;

import com.kanbig.vision4m.FaceSignActivity;

/**
 * Opens the face capture screen, which takes the face to enrol; direct skips the explanation.
 */
public final class FaceCaptureLauncher {
    private final Activity activity;
    private final Intent intent;

    private FaceCaptureLauncher(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, FaceSignActivity.class).putExtra(FaceSignActivity.EXTRA_MODE, FaceSignActivity.MODE_CAPTURE);
    }

    public static FaceCaptureLauncher with(Activity activity) {
        return new FaceCaptureLauncher(activity);
    }

    public FaceCaptureLauncher direct(boolean direct) {
        intent.putExtra("direct", direct);
        return this;
    }

    public FaceCaptureLauncher withFlag(boolean flag) {
        intent.putExtra("with_flag", flag);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
