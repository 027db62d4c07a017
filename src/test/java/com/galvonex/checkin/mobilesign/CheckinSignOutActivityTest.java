package com.galvonex.checkin.mobilesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The field check-in screen's rules: a place name, the photo a company may ask for, a fresh location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class CheckinSignOutActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.userId = "u1";
        me.oId = "o1";
        Me.put(me);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** As the check-in page opens it at a fix taken at the given time. */
    private CheckinSignOutActivity open(long locatedAt, boolean photoRequired) {
        Intent intent = new Intent(app, CheckinSignOutActivity.class)
                .putExtra("mobile_sign_latitude", 31.0).putExtra("mobile_sign_longitude", 121.0)
                .putExtra("mobile_sign_lastlocationtime", locatedAt)
                .putExtra("mobile_sign_open_extra_picture", photoRequired);
        return Robolectric.buildActivity(CheckinSignOutActivity.class, intent).setup().get();
    }

    @Test
    public void anUnnamedPlaceMustBeTypedIn() throws Exception {
        CheckinSignOutActivity page = open(System.currentTimeMillis(), false);
        EditText address = page.findViewById(R.id.et_input_address);
        // no known place nearby: the name is asked for
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> address.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btn_right).performClick();
        assertEquals(app.getString(R.string.tip_please_input_sign_out_location), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.table("checkins").size());

        address.setText(" 客户仓库 ");
        page.findViewById(R.id.btn_right).performClick();
        waitFor(page::isFinishing);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals("客户仓库", row.getString("featureName"));
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("mobile_newcheckin_sign_state", 0));
    }

    @Test
    public void aSecondTapOnSubmitBeforeTheAnswerChecksInOnce() throws Exception {
        CheckinSignOutActivity page = open(System.currentTimeMillis(), false);
        EditText address = page.findViewById(R.id.et_input_address);
        waitFor(() -> address.getVisibility() == View.VISIBLE);
        address.setText("客户仓库");
        View submit = page.findViewById(R.id.btn_right);
        tap(submit);
        tap(submit);
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> page.isFinishing() && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        assertEquals(1, StubServer.table("checkins").size());
    }

    /** A finger's tap: a disabled view takes none. */
    public static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCheckInAfterRelocatingIsMadeAtTheNewFix() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager)
                app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // a known place names the fix, so its block with the relocation button shows
        StubServer.table("pois").put("c", new JSONObject().put("name", "客户二部").put("address", "远郊路 9 号")
                .put("latitude", 31.0005).put("longitude", 121.0));
        StubServer.table("pois").put("d", new JSONObject().put("name", "客户三部").put("address", "新城路 1 号")
                .put("latitude", 31.2003).put("longitude", 121.2));
        // the page's fix is six minutes old: the one taken again here is new
        CheckinSignOutActivity page = open(System.currentTimeMillis() - 6 * 60 * 1000, false);
        android.widget.TextView name = page.findViewById(R.id.tv_add_remark_location);
        waitFor(() -> name.getText().toString().equals("客户二部"));
        assertTrue(page.findViewById(R.id.iv_sign_relocation).isShown());
        // the user has walked on and locates again before checking in
        android.location.Location moved = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        moved.setLatitude(31.2);
        moved.setLongitude(121.2);
        moved.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(moved);
        tap(page.findViewById(R.id.iv_sign_relocation));
        page.findViewById(R.id.btn_right).performClick();
        waitFor(page::isFinishing);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals(31.2, row.getDouble("latitude"), 1e-6);
        assertEquals(121.2, row.getDouble("longitude"), 1e-6);
        assertEquals("客户三部", row.getString("featureName"));
    }

    @Test
    public void aTypedPlaceIsWrittenOnThePhoto() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        CheckinSignOutActivity page = open(System.currentTimeMillis(), true);
        ((EditText) page.findViewById(R.id.et_input_address)).setText("客户仓库");
        android.widget.LinearLayout grid = page.findViewById(R.id.capture_sign_layout);
        ((android.widget.LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        Intent camera = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("客户仓库", shadowOf(page).getNextStartedActivity().getStringExtra("extra_sign_watermark_suggest"));
    }

    @Test
    public void theCameraOpensOnceAllowedAndAPhoneWithoutACameraAppSaysSo() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        CheckinSignOutActivity page = open(System.currentTimeMillis(), true);
        ((EditText) page.findViewById(R.id.et_input_address)).setText("客户仓库");
        android.widget.LinearLayout grid = page.findViewById(R.id.capture_sign_layout);
        ((android.widget.LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        // not allowed yet: the system asks first (a capture would be refused)
        Intent asked = shadowOf(page).getNextStartedActivity();
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertEquals(android.Manifest.permission.CAMERA,
                asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(app).checkActivities(true);
        page.onRequestPermissionsResult(1002, new String[] {android.Manifest.permission.CAMERA}, new int[] {0});
        assertEquals(app.getString(R.string.checkin_opencamera_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequiredPhotoIsAskedForBeforeAnything() throws Exception {
        CheckinSignOutActivity page = open(System.currentTimeMillis(), true);
        ((EditText) page.findViewById(R.id.et_input_address)).setText("客户仓库");
        page.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkout_take_photo_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.table("checkins").size());
    }

    @Test
    public void aStaleLocationSendsTheUserBackToLocateAgain() throws Exception {
        CheckinSignOutActivity page = open(System.currentTimeMillis() - 6 * 60 * 1000, false);
        ((EditText) page.findViewById(R.id.et_input_address)).setText("客户仓库");
        page.findViewById(R.id.btn_right).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra("mobile_newcheckin_sign_state", 0));
        assertEquals(0, StubServer.table("checkins").size());
    }
}
