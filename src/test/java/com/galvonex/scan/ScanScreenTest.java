package com.galvonex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.galvonex.mediapicker.bean.BMediaFile;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import picker.MediaPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The scan screen: camera frames decoded into codes, and what it does with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ScanScreenTest {

    private ActivityController<CameraFetureBizActivity> controller;

    private CameraFetureBizActivity open(Intent intent, boolean cameraAllowed) {
        if (cameraAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        controller = Robolectric.buildActivity(CameraFetureBizActivity.class, intent).setup();
        CameraFetureBizActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    /** A camera frame (NV21) showing the given codes side by side. */
    private static byte[] frame(CameraFetureBizActivity activity, String... texts) throws Exception {
        Camera.Size size = activity.cameraController.getCameraManager().getPreviewSize();
        byte[] data = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        int side = Math.min(size.width / texts.length, size.height) * 8 / 10;
        for (int i = 0; i < texts.length; i++) {
            BitMatrix m = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, side, side);
            int left = i * size.width / texts.length + (size.width / texts.length - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (m.get(x, y)) {
                        data[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    /** The camera delivers a preview frame to the screen's controller. */
    private static void feed(CameraFetureBizActivity activity, String... codes) throws Exception {
        activity.cameraController.onPreviewFrame(frame(activity, codes), null);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lightAppScanReturnsDecodedCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFetureBizActivity.class);
        intent.putExtra("intent_is_from_type_key", "is_from_lightapp");
        final CameraFetureBizActivity activity = open(intent, true);
        feed(activity, "https://127.0.0.1/app?id=42");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://127.0.0.1/app?id=42",
                shadowOf(activity).getResultIntent().getStringExtra("qrcode_string_data"));
        assertEquals("QR_CODE", shadowOf(activity).getResultIntent().getStringExtra("code_type"));
    }

    @Test
    public void severalCodesShowMarkersAndBackResumesScanning() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFetureBizActivity.class);
        intent.putExtra("intent_is_from_type_key", "is_from_lightapp");
        final CameraFetureBizActivity activity = open(intent, true);
        feed(activity, "first", "second");
        final FrameLayout[] layer = new FrameLayout[1];
        waitFor(() -> (layer[0] = findLayer(activity)) != null);
        assertEquals(2, layer[0].getChildCount());
        activity.onBackPressed();
        assertEquals(View.GONE, layer[0].getVisibility());
        assertFalse(activity.isFinishing());
        feed(activity, "second");
        waitFor(activity::isFinishing);
        assertEquals("second", shadowOf(activity).getResultIntent().getStringExtra("qrcode_string_data"));
    }

    @Test
    public void scanningGoesOnAfterTheScreenComesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFetureBizActivity.class);
        intent.putExtra("intent_is_from_type_key", "is_from_lightapp");
        final CameraFetureBizActivity activity = open(intent, true);
        controller.pause().resume(); // another screen (the album, the home key) covered it
        feed(activity, "after resume");
        waitFor(activity::isFinishing);
        assertEquals("after resume", shadowOf(activity).getResultIntent().getStringExtra("qrcode_string_data"));
    }

    @Test
    public void backOnAPlainTextResultClosesTheScreen() throws Exception {
        final CameraFetureBizActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                CameraFetureBizActivity.class), true);
        feed(activity, "just some text");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardModeWithoutTheCardSettingFocusesTheCameraForCodes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFetureBizActivity.class);
        intent.putExtra("mode_tag", 2); // the company's showCamcard setting is not on: code scan
        open(intent, true);
        assertFalse(com.google.zxing.camera.CameraManager.cardMode);
    }

    private static FrameLayout findLayer(Activity activity) {
        FrameLayout root = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        View last = root.getChildAt(root.getChildCount() - 1);
        return last instanceof FrameLayout && last.getVisibility() == View.VISIBLE ? (FrameLayout) last : null;
    }

    @Test
    public void deniedCameraClosesWithToast() {
        CameraFetureBizActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                CameraFetureBizActivity.class), false);
        activity.onRequestPermissionsResult(1003, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.permission_fail_camera), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureIsDecodedOrToldToHoldNoCode() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFetureBizActivity.class);
        intent.putExtra("intent_is_from_type_key", "is_from_lightapp");
        final CameraFetureBizActivity activity = open(intent, true);
        activity.onActivityResult(102, Activity.RESULT_OK, picked(activity, null));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_3), ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(102, Activity.RESULT_OK, picked(activity, "album code"));
        waitFor(activity::isFinishing);
        assertEquals("album code", shadowOf(activity).getResultIntent().getStringExtra("qrcode_string_data"));
    }

    /** What the media picker hands back: one PNG, showing the code when one is given. */
    private static Intent picked(Activity activity, String code) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (code != null) {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (m.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(activity.getCacheDir(), System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BMediaFile> files = new ArrayList<>();
        files.add(new BMediaFile(file.getAbsolutePath(), "image/png", file.length()));
        return new Intent().putExtra("EXTRA_MEDIA_PICK_DATA", files);
    }

    @Test
    public void albumButtonPicksAPictureThroughTheMediaPicker() throws Exception {
        CameraFetureBizActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                CameraFetureBizActivity.class), true);
        activity.getTitleBar().getTopRightBtn().performClick();
        Intent pickerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickActivity.class.getName(), pickerIntent.getComponent().getClassName());
        MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class, pickerIntent).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("image/*", chooser.getType());
        File photo = new File(picker.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<?> files = (ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("EXTRA_MEDIA_PICK_DATA");
        File copy = new File(((BMediaFile) files.get(0)).getPath());
        assertTrue(java.util.Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath())));
    }
}
