package com.galvonex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.ImageUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** The check-in photo gets its watermark written into the file before it goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DAttendPhotoWaterMarkActivityTest {

    private static DAttendPhotoWaterMarkActivity open(ImageUrl photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DAttendPhotoWaterMarkActivity.class)
                .putExtra("extra_sign_watermark_from", 200)
                .putExtra("extra_sign_watermark_suggest", "科技路 1 号")
                .putExtra("extra_sign_watermark_photo_source", photo);
        return Robolectric.buildActivity(DAttendPhotoWaterMarkActivity.class, intent).setup().get();
    }

    /** A white photo in this file, as the camera left it for the watermark screen. */
    private static ImageUrl whitePhoto(File file) throws Exception {
        Me me = new Me();
        me.name = "张三";
        Me.put(me);
        Bitmap white = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            white.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageUrl photo = new ImageUrl(file.getPath());
        photo.setThumbUrl(file.getPath());
        return photo;
    }

    /** The watermark screen stamps the photo and is done. */
    private static DAttendPhotoWaterMarkActivity stamped(ImageUrl photo) throws Exception {
        DAttendPhotoWaterMarkActivity page = open(photo);
        for (int i = 0; i < 500 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(page.isFinishing());
        return page;
    }

    @Test
    public void thePhotoFileIsStampedAndReturned() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.jpg");
        ImageUrl photo = whitePhoto(file);
        long before = file.length();
        DAttendPhotoWaterMarkActivity page = stamped(photo);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ImageUrl back = (ImageUrl) shadowOf(page).getResultIntent().getSerializableExtra("extra_sign_watermark_photo_source");
        assertNotEquals(before, file.length());
        assertEquals(file.length(), back.getSize());
        // the band at the bottom is darker than the white photo
        Bitmap stamped = android.graphics.BitmapFactory.decodeFile(file.getPath());
        assertTrue(Color.red(stamped.getPixel(5, 595)) < 200);
    }

    @Test
    public void theWeekdayOnThePhotoIsInTheAppsLanguageWhateverTheDevicesLanguage() throws Exception {
        Locale device = Locale.getDefault();
        File app = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zh.jpg");
        File english = new File(RuntimeEnvironment.getApplication().getCacheDir(), "en.jpg");
        try {
            long minute;
            do {
                // the stamp also has the time of day: both within one minute
                minute = System.currentTimeMillis() / 60000;
                Locale.setDefault(Locale.CHINA);
                stamped(whitePhoto(app));
                Locale.setDefault(Locale.US);
                stamped(whitePhoto(english));
            } while (System.currentTimeMillis() / 60000 != minute);
        } finally {
            Locale.setDefault(device);
        }
        // as the check-in page's header (星期日), not the device's (Sunday)
        assertTrue(BitmapFactory.decodeFile(app.getPath()).sameAs(BitmapFactory.decodeFile(english.getPath())));
    }

    @Test
    public void aMissingPhotoGoesBackUntouched() {
        ImageUrl photo = new ImageUrl("/nowhere/sign.jpg");
        photo.setThumbUrl("/nowhere/sign.jpg");
        DAttendPhotoWaterMarkActivity page = open(photo);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(0, ((ImageUrl) shadowOf(page).getResultIntent().getSerializableExtra("extra_sign_watermark_photo_source")).getSize());
    }
}
