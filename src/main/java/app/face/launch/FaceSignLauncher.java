package app.face.launch;

import android.app.Activity;
import android.content.Intent;

import com.galvonex.face.data.SignWaterMark;
import com.kanbig.vision4m.FaceSignActivity;

import java.io.Serializable;

/**
 * Opens the face sign-in screen for a check-in. Its outcome comes back as a FaceVerifyEvent.
 */
public final class FaceSignLauncher {
    private final Activity activity;
    private final Intent intent;

    private FaceSignLauncher(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, FaceSignActivity.class).putExtra(FaceSignActivity.EXTRA_MODE, FaceSignActivity.MODE_SIGN);
    }

    public static FaceSignLauncher with(Activity activity) {
        return new FaceSignLauncher(activity);
    }

    public FaceSignLauncher signTime(long signTime) {
        intent.putExtra("sign_time", signTime);
        return this;
    }

    public FaceSignLauncher autoSubmit(boolean autoSubmit) {
        intent.putExtra("auto_submit", autoSubmit);
        return this;
    }

    public FaceSignLauncher waterMark(SignWaterMark waterMark) {
        intent.putExtra("water_mark", waterMark);
        return this;
    }

    public FaceSignLauncher attachMap(Serializable attachMap) {
        intent.putExtra("attach_map", attachMap);
        return this;
    }

    public FaceSignLauncher fromAuto(boolean fromAuto) {
        intent.putExtra("from_auto", fromAuto);
        return this;
    }

    public FaceSignLauncher needNotify(boolean needNotify) {
        intent.putExtra("need_notify", needNotify);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
