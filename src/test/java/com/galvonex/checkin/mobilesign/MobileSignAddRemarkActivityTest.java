package com.galvonex.checkin.mobilesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galvonex.checkin.activity.DAttendPhotoWaterMarkActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.StatusAttachment;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The field check-in remark: a photo goes through the watermark screen, is uploaded on submit, and all goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MobileSignAddRemarkActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aWatermarkedPhotoIsUploadedAndReturnedWithTheRemark() throws Exception {
        MobileSignAddRemarkActivity page = Robolectric.buildActivity(MobileSignAddRemarkActivity.class,
                new Intent(app, MobileSignAddRemarkActivity.class)
                        .putExtra("mobile_sign_feature_name", "总部大楼")
                        .putExtra("mobile_sign_address", "科技路 1 号")
                        .putExtra("mobile_sign_latitude", 30.0)).setup().get();
        // the add tile opens the camera once the camera may be used
        LinearLayout grid = page.findViewById(R.id.capture_sign_layout);
        ((LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        page.onRequestPermissionsResult(1002, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2000]);
        }

        // the taken photo goes to the watermark screen with the place name
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        Intent watermark = shadowOf(page).getNextStartedActivity();
        assertEquals(DAttendPhotoWaterMarkActivity.class.getName(), watermark.getComponent().getClassName());
        assertEquals("总部大楼", watermark.getStringExtra("extra_sign_watermark_suggest"));

        ImageUrl stamped = new ImageUrl(photo.getAbsolutePath());
        stamped.setThumbUrl(photo.getAbsolutePath());
        shadowOf(page).receiveResult(watermark, Activity.RESULT_OK,
                new Intent().putExtra("extra_sign_watermark_photo_source", stamped));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) page.findViewById(R.id.add_remark_et_remark)).setText("  拜访客户 ");
        page.findViewById(R.id.btn_right).performClick();
        waitFor(page::isFinishing);

        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("拜访客户", result.getStringExtra("mobile_sign_remark"));
        assertEquals("总部大楼", result.getStringExtra("mobile_sign_feature"));
        ArrayList<StatusAttachment> photos = (ArrayList<StatusAttachment>) result.getSerializableExtra("mobile_sign_statusment");
        assertEquals(1, photos.size());
        assertFalse(photos.get(0).getFileId().isEmpty());
    }
}
