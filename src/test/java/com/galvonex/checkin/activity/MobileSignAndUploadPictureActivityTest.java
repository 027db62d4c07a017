package com.galvonex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;
import com.melvenix.android.domain.StatusAttachment;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** 拍照签到: photos older than ten minutes are dropped, and new ones can be taken in their place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MobileSignAndUploadPictureActivityTest {

    @Test
    public void photosTooOldAreDroppedAndNewOnesCanBeTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "old.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageUrl photo = new ImageUrl(file.getPath());
        photo.setThumbUrl(file.getPath());
        ArrayList<StatusAttachment> photos = new ArrayList<>();
        photos.add(photo);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MobileSignAndUploadPictureActivity.start(caller, photos, null, null, 1);
        MobileSignAndUploadPictureActivity screen = Robolectric.buildActivity(MobileSignAndUploadPictureActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        LinearLayout grid = screen.findViewById(R.id.capture_sign_layout);
        assertEquals(2, ((LinearLayout) grid.getChildAt(0)).getChildCount());

        // the photo was taken eleven minutes ago (the device's clock is not the looper's)
        java.lang.reflect.Field taken = MobileSignAndUploadPictureActivity.class.getDeclaredField("lastPhotoTime");
        taken.setAccessible(true);
        taken.setLong(screen, System.currentTimeMillis() - Duration.ofMinutes(11).toMillis());
        ((EditText) screen.findViewById(R.id.et_mobilesign_takepicture)).setText("客户公司");
        screen.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkin_sign_pic_toast_timeout), ShadowToast.getTextOfLatestToast());
        // the old photo is gone; the add tile stays, so that the photo can be taken again as the toast asks
        assertEquals(1, grid.getChildCount());
        assertEquals(1, ((LinearLayout) grid.getChildAt(0)).getChildCount());
    }
}
