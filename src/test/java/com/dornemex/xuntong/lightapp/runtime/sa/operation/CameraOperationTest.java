package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvenix.android.config.MelvenixApplication;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The camera bridge: the photo taken is sent to the server, and the QR code's text is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class CameraOperationTest {
    private Activity activity;
    private BridgeCalls bridge;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new BridgeCalls(activity);
    }

    /** Takes a "photo": the camera writes the image where the operation asked. */
    private void shoot(CameraOperation operation, BufferedImage photo) throws Exception {
        bridge.start(operation, "{}");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (java.io.OutputStream file = activity.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(photo, "png", file);
        }
        operation.onActivityResult(RequestCodes.REQUEST_CAMERA, Activity.RESULT_OK, null);
    }

    @Test
    public void photoOfAQrCodeShowsItsText() throws Exception {
        // a photo without a code: the server refuses and nothing is shown
        shoot(new CameraOperation(activity), new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB));
        BridgeCalls.await(() -> null);
        assertNull(ShadowToast.getTextOfLatestToast());

        BitMatrix code = new QRCodeWriter().encode("https://127.0.0.1/app/42", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage photo = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                photo.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        shoot(new CameraOperation(activity), photo);
        assertEquals("https://127.0.0.1/app/42", BridgeCalls.await(ShadowToast::getTextOfLatestToast));
        assertEquals("https://127.0.0.1/app/42", bridge.answer(bridge.lastId()).getString("data"));
    }

    @Test
    public void withoutExternalStorageThePageHearsTheCameraDidNotOpen() throws Exception {
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        assertEquals("false", bridge.call(new CameraOperation(activity), "{}").getString("success"));
    }

    @Test
    public void thePageHearsAPhotoWithoutACodeAndAClosedCamera() throws Exception {
        shoot(new CameraOperation(activity), new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB));
        assertEquals("false", bridge.answer(bridge.lastId()).getString("success"));
        CameraOperation closed = new CameraOperation(activity);
        bridge.start(closed, "{}");
        closed.onActivityResult(RequestCodes.REQUEST_CAMERA, Activity.RESULT_CANCELED, null);
        assertEquals("false", bridge.answer(bridge.lastId()).getString("success"));
    }
}
