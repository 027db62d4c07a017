package com.galvonex.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.galvonex.room.base.AppCacheDatabase;
import com.melvenix.android.config.MelvenixApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;

import server.StubServer;

/** chooseImage from the camera on the light-app page, as the bridge calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class LightAppCameraTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        AppCacheDatabase.close();
    }

    @Test
    public void cameraPictureAnswersOnlyTheCallThatTookIt() throws Exception {
        // the picture is copied where the call runs, so each answer has landed once the main looper idles
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        StubServer.start();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p-camera");
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        LightAppActivity page = Robolectric.buildActivity(LightAppActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LightAppActivity.class).putExtra(LightAppUIHelper.EXTRA_APP_ID, "camera-a1")).setup().get();
        // the first call's camera is refused by the user: that call is left waiting
        page.callBridge("chooseImage", "{\"count\":1,\"sourceType\":[\"camera\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        // allowed on the second call, the camera takes a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.callBridge("chooseImage", "{\"count\":1,\"sourceType\":[\"camera\"]}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream out = page.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", new JSONObject(page.getWebView().getAnswer("2")).getString("success"));
        assertNull(page.getWebView().getAnswer("1"));
    }
}
