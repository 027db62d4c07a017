/*
 * Static helpers that start face sign-in or face capture screens through their launcher builders.
 * Face capture normally starts only after FaceChecker reports result 101, while the direct variant
 * skips that check. Each request code is passed on so the calling activity can match the result.
 */
package app.sign.face;

import android.app.Activity;

import com.galvonex.face.data.SignWaterMark;

import app.face.callback.FaceCheckCallback;
import app.face.check.FaceChecker;
import app.face.launch.FaceCaptureLauncher;
import app.face.launch.FaceSignLauncher;

import java.io.Serializable;

/**
 * 打开活体识别的工具类
 */
public class ActivityNavigator {

    public static void launchFaceSignWithBuilder(
            Activity activity,
            Serializable attachmap,
            boolean autoSubmit,
            boolean fromAuto,
            long signTime,
            SignWaterMark signWaterParam,
            boolean needNoti,
            int requestCode) {
        // Each builder setting takes one parameter as given, and start launches the screen with
        // requestCode.
        FaceSignLauncher.with(activity)
                .signTime(signTime)
                .autoSubmit(autoSubmit)
                .waterMark(signWaterParam)
                .attachMap(attachmap)
                .fromAuto(fromAuto)
                .needNotify(needNoti)
                .start(requestCode);
    }

    public static void launchFaceSign(
            Activity activity,
            boolean needLoc,
            long signTime,
            SignWaterMark signWaterParam,
            boolean needNoti,
            int requestCode
    ) {
        // needLoc is passed in the autoSubmit slot, with no attach map and fromAuto set to false.
        launchFaceSignWithBuilder(activity, null,
                needLoc,
                false, signTime, signWaterParam, needNoti,
                requestCode);
    }


    public static void startFaceCapture(Activity activity, int requestCode) {
        FaceChecker.check(activity, new FaceCheckCallback() {
            @Override
            public void onResult(int result) {
                // Any result other than 101 launches nothing, so no result arrives for that
                // request code.
                if (result == 101) {
                    FaceCaptureLauncher.with(activity).direct(false).start(requestCode);
                }
            }
        });
    }

    public static void startFaceCaptureWithFlag(Activity activity, int requestCode) {
        FaceChecker.check(activity, new FaceCheckCallback() {
            @Override
            public void onResult(int result) {
                if (result == 101) {
                    // Same as startFaceCapture but also sets withFlag(true) on the launcher.
                    FaceCaptureLauncher.with(activity).withFlag(true).direct(false).start(requestCode);
                }
            }
        });
    }



    public static void startFaceCaptureDirect(Activity activity, int requestCode) {
        // Skips FaceChecker and launches with direct set to true.
        FaceCaptureLauncher.with(activity).direct(true).start(requestCode);
    }
}
