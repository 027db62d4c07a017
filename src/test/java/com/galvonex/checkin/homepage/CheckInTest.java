package com.galvonex.checkin.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.app.Activity;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import attendance.AttendResultDialog;
import checkin.CheckinHelpPopup;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.checkin.activity.DAttendPhotoWaterMarkActivity;
import com.galvonex.checkin.activity.DAttendSettingActivity;
import com.galvonex.checkin.activity.MobileSignAndUploadPictureActivity;
import com.galvonex.checkin.mobilesign.CheckinSignOutActivity;
import com.galvonex.checkin.activity.DAttendWiFiListActivity;
import com.galvonex.checkin.dialog.SignInGuideFour;
import com.galvonex.checkin.dialog.SignInGuideOne;
import com.galvonex.checkin.dialog.SignInGuideThree;
import com.galvonex.checkin.dialog.SignInGuideTwo;
import com.galvonex.framework.router.RouterHelper;
import com.kanbig.vision4m.FaceSignActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class CheckInTest {
    private Application app;
    private ActivityController<DailyAttendHomePageActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.userId = "u1";
        me.oId = "o1";
        me.name = "张三";
        Me.put(me);
        session.SessionInfo.personId = "u1";
        StubServer.table("attendSets").put("hq", new JSONObject().put("positionName", "总部大楼")
                .put("latitude", 30.0).put("longitude", 120.0).put("offset", 200));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        session.SessionInfo.personId = null;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A check-in of today at 总部大楼, made elsewhere. */
    private static void checkedInTodayAtTheHeadOffice() throws Exception {
        StubServer.table("checkins").put("r1", new JSONObject().put("id", "r1").put("oid", "o1")
                .put("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))
                .put("clockInTime", System.currentTimeMillis()).put("featureName", "总部大楼"));
    }

    private DailyAttendHomePageActivity open() {
        // the address the light app's "signin" action and the shortcuts open
        assertTrue(RouterHelper.build(app, "cloudhub://signin").navigate());
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(DailyAttendHomePageActivity.class, intent).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void moveTo(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkInAtCompanyIsPostedRecordedAndShown() throws Exception {
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        tip.performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof CheckinHelpPopup);

        page.findViewById(R.id.rl_checkin).performClick();
        RecyclerView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, StubServer.table("checkins").size());
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals("o1", row.getString("oid"));
        assertEquals("总部大楼", row.getString("featureName"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AttendResultDialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tvSuccess)).getText().toString().contains("签到成功"));

        // a second visit of the page lists the record from the server
        controller.pause().stop().destroy();
        controller = null;
        RecyclerView again = open().findViewById(R.id.listView);
        waitFor(() -> again.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aDoubleTapOnTheButtonChecksInOnce() throws Exception {
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        page.findViewById(R.id.rl_checkin).performClick();
        page.findViewById(R.id.rl_checkin).performClick();
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0 && page.getRecordList().size() > 0);
        assertEquals(1, page.getRecordList().size());
        assertEquals(1, StubServer.table("checkins").size());

        // out of range: one field screen, and back from it the button opens it again
        moveTo(31.0, 121.0);
        waitFor(() -> tip.getText().toString().equals(app.getString(R.string.checkin_out_of_range)));
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.rl_checkin).performClick();
        page.findViewById(R.id.rl_checkin).performClick();
        Intent field = shadowOf(page).getNextStartedActivity();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        shadowOf(page).receiveResult(field, Activity.RESULT_CANCELED, null);
        page.findViewById(R.id.rl_checkin).performClick();
        assertEquals(CheckinSignOutActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutThePageClosesItselfForTheLogin() {
        session.SessionInfo.personId = null;
        assertTrue(RouterHelper.build(app, "cloudhub://signin").navigate());
        // a page that finishes in onCreate is not started or resumed (its views were never looked up)
        DailyAttendHomePageActivity page = Robolectric.buildActivity(DailyAttendHomePageActivity.class,
                shadowOf(app).getNextStartedActivity()).create().get();
        assertTrue(page.isFinishing());
        assertEquals(com.galvonex.account.login.activity.LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's clock reads this time of day (ms after midnight), this many days on from today. */
    private static void clockAt(int days, long timeOfDay) {
        long now = System.currentTimeMillis();
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(
                (int) (days * 86_400_000L + timeOfDay - Math.floorMod(now, 86_400_000L)), "device"));
    }

    @Test
    public void afterMidnightThePageListsTheNewDaysCheckInsOnly() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            clockAt(-1, 23 * 3_600_000L + 58 * 60_000L);
            DailyAttendHomePageActivity page = open();
            moveTo(30.0005, 120.0005);
            TextView tip = page.findViewById(R.id.tv_checkin_tip);
            waitFor(() -> tip.getText().toString().contains("总部大楼"));
            page.findViewById(R.id.rl_checkin).performClick();
            waitFor(() -> page.getRecordList().size() == 1);
            String before = page.getRecordList().get(0).id;

            // a check-in just after midnight, the page still open: its button shows the time
            clockAt(0, 60_000L);
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("00:01", ((TextView) page.findViewById(R.id.tv_checkin_time)).getText().toString());
            // the date over the list and the list (counted by 统计) turn to the new day too
            waitFor(() -> page.getRecordList().isEmpty());
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                    ((TextView) page.findViewById(R.id.tv_todaytime)).getText().toString());
            // the new day's records have come before the user taps again
            okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            page.findViewById(R.id.rl_checkin).performClick();
            waitFor(() -> StubServer.table("checkins").size() == 2);
            waitFor(() -> page.getRecordList().size() == 1 && !before.equals(page.getRecordList().get(0).id));

            // the page left in the background overnight: back the next morning
            controller.pause().stop();
            clockAt(1, 8 * 3_600_000L);
            controller.restart().resume();
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                    ((TextView) page.findViewById(R.id.tv_todaytime)).getText().toString());
            waitFor(() -> page.getRecordList().isEmpty());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pastMidnightOfflineTheDayGoneBysCheckInsLeaveThePageWhichAsksOnceForTheNewDays() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            clockAt(-1, 23 * 3_600_000L + 58 * 60_000L);
            checkedInTodayAtTheHeadOffice();
            DailyAttendHomePageActivity page = open();
            waitFor(() -> page.getRecordList().size() == 1);
            StubServer.stop(); // the network gone before midnight
            okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
            int toasts = 0;
            for (int minute = 1; minute <= 2; minute++) {
                clockAt(0, minute * 60_000L);
                app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
                shadowOf(Looper.getMainLooper()).idle();
                waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
                shadowOf(Looper.getMainLooper()).idle();
                if (minute == 1) {
                    toasts = ShadowToast.shownToastCount();
                }
            }
            // yesterday's check-in is neither listed nor counted as today's, and no failure is told each minute
            assertEquals(toasts, ShadowToast.shownToastCount());
            assertTrue(page.getRecordList().isEmpty());
            page.findViewById(R.id.rl_checkin_statistics).performClick();
            assertEquals(app.getString(R.string.checkin_today_count, 0), ShadowToast.getTextOfLatestToast());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aCheckInCountsInTheCompanyItWasMadeIn() throws Exception {
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("openId", "o1").put("eid", "e1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        locator.ServiceLocator.getInstance().init(app);
        StubServer.table("attendSets").get("hq").put("eid", "e1");
        StubServer.table("attendSets").put("e2", new JSONObject().put("positionName", "蓝海大厦").put("eid", "e2")
                .put("latitude", 30.0).put("longitude", 120.0).put("offset", 200));
        StubServer.table("wifiSets").put("w1", new JSONObject().put("ssid", "xinghe").put("eid", "e1"));
        StubServer.table("wifiSets").put("w2", new JSONObject().put("ssid", "lanhai").put("eid", "e2"));
        StubServer.table("ads").put("spring", new JSONObject().put("key", "spring").put("pictureUrl", "").put("eid", "e1"));
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        page.findViewById(R.id.rl_checkin).performClick();
        waitFor(() -> StubServer.table("checkins").size() == 1);

        // switched to his other company, the user finds its place and Wi-Fi and none of the first one's check-ins or rules
        StubServer.table("settings").put("attendance", new JSONObject().put("needFaceRecognition", true).put("eid", "e1"));
        StubServer.table("accounts").get("139001").put("eid", "e2");
        controller.pause().stop().destroy();
        DailyAttendHomePageActivity other = open();
        TextView otherTip = other.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> otherTip.getText().toString().contains("蓝海大厦"));
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.listView)).getAdapter().getItemCount());
        assertEquals(View.GONE, other.findViewById(R.id.tvFaceRecognizeInnerTip).getVisibility());
        other.getTitleBar().getTopRightBtn().performClick();
        List<com.galvonex.checkin.data.DWifiAttendSetsBean> wifi = shadowOf(other).getNextStartedActivity()
                .getParcelableArrayListExtra(DAttendSettingActivity.EXTRA_WIFI);
        assertEquals(1, wifi.size());
        assertEquals("lanhai", wifi.get(0).ssid);
        // nor does the first one's check-in activity follow a check-in here
        assertTrue(adAfterCheckIn(other) instanceof AttendResultDialog);
    }

    @Test
    public void aFixKnownBeforeThePlacesLoadIsJudgedOnceTheyArrive() throws Exception {
        moveTo(30.0005, 120.0005);
        TextView tip = open().findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
    }

    @Test
    public void untilThePlacesComeAFixIsNotJudgedAndATapAsksForThem() throws Exception {
        StubServer.stop(); // no network: the page's load fails
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        assertEquals(app.getString(R.string.checkin_locating), tip.getText().toString());
        StubServer.start();
        page.findViewById(R.id.rl_checkin).performClick();
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        // no field check-in at the head office
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theCompanysCustomerServiceGetsAnIconThatOpensIt() throws Exception {
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("eid", "e1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        locator.ServiceLocator.getInstance().init(app);
        StubServer.table("persons").put("900001", new JSONObject().put("id", "900001").put("pubacc", true)
                .put("url", "https://kefu.example.com/e1").put("eids", new org.json.JSONArray().put("e1")));
        DailyAttendHomePageActivity page = open();
        ViewGroup right = (ViewGroup) page.getTitleBar().getTopRightBtn().getParent();
        // the icon comes first, before the title bar's own buttons
        waitFor(() -> right.getChildAt(0) != page.getTitleBar().getRightBtnIconTwo());
        right.getChildAt(0).performClick();
        assertEquals("https://kefu.example.com/e1", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFirstFixAfterThePlacesLoadShowsThemAndTheUserOnTheMap() throws Exception {
        checkedInTodayAtTheHeadOffice();
        DailyAttendHomePageActivity page = open();
        RecyclerView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        moveTo(30.0005, 120.0005);
        ViewGroup container = page.findViewById(R.id.map_container);
        Object map = ((com.amap.api.maps2d.MapView) container.getChildAt(0)).getMap();
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(map, "circles")).size());
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(map, "markers")).size());
    }

    @Test
    public void firstVisitGuideEndsWithAReloadOfTheRecords() throws Exception {
        DailyAttendHomePageActivity page = open();
        RecyclerView list = page.findViewById(R.id.listView);
        // the first load has come (the place is named only then), with no record
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        assertEquals(0, list.getAdapter().getItemCount());
        // a check-in made elsewhere meanwhile
        checkedInTodayAtTheHeadOffice();
        int[] buttons = {R.id.btn_sign_in_guide_1, R.id.btn_sign_in_guide_2, R.id.btn_sign_in_guide_3,
                R.id.btn_sign_in_guide_4};
        Class<?>[] steps = {SignInGuideOne.class, SignInGuideTwo.class, SignInGuideThree.class, SignInGuideFour.class};
        for (int i = 0; i < steps.length; i++) {
            Class<?> step = steps[i];
            waitFor(() -> guide(page, step) != null);
            guide(page, step).getView().findViewById(buttons[i]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // the guide shows once
        controller.pause().stop().destroy();
        controller = null;
        DailyAttendHomePageActivity again = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide(again, SignInGuideOne.class) == null);
    }

    @Test
    public void aPushedAttendanceChangeReloadsTheRecords() throws Exception {
        DailyAttendHomePageActivity page = open();
        RecyclerView list = page.findViewById(R.id.listView);
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        checkedInTodayAtTheHeadOffice();
        // the server pushes that the user's attendance changed (a check-in made for him)
        com.galvonex.service.smartatt.SmartAttHelper.updateCmdAttendStatus2(System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    private static Fragment guide(DailyAttendHomePageActivity page, Class<?> step) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (step.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void settingsListThePlacesAndOpenTheWifiList() throws Exception {
        StubServer.table("wifiSets").put("a", new JSONObject().put("ssid", "corp").put("bssid", "aa:bb:cc:00:11:22"));
        StubServer.table("wifiSets").put("b", new JSONObject().put("ssid", "corp-5g").put("bssid", "aa:bb:cc:00:11:23"));
        DailyAttendHomePageActivity page = open();
        // the settings button hands on what the page loaded from the server
        Intent[] started = new Intent[1];
        waitFor(() -> {
            page.getTitleBar().getTopRightBtn().performClick();
            started[0] = shadowOf(page).getNextStartedActivity();
            return started[0].getParcelableArrayListExtra(DAttendSettingActivity.EXTRA_WIFI).size() == 2;
        });
        DAttendSettingActivity settings = Robolectric.buildActivity(DAttendSettingActivity.class, started[0]).setup().get();
        assertEquals(1, ((ListView) settings.findViewById(R.id.lv_attend_sets)).getAdapter().getCount());

        settings.findViewById(R.id.tv_attend_wifi).performClick();
        DAttendWiFiListActivity wifiList = Robolectric.buildActivity(DAttendWiFiListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) wifiList.findViewById(R.id.lv_wifi_list)).getAdapter().getCount());
    }

    @Test
    public void faceCheckComesBeforeTheCheckIn() throws Exception {
        StubServer.table("settings").put("attendance", new JSONObject().put("needFaceRecognition", true));
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        waitFor(() -> page.findViewById(R.id.tvFaceRecognizeInnerTip).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.rl_checkin).performClick();
        Intent face = shadowOf(page).getNextStartedActivity();
        assertEquals(FaceSignActivity.class.getName(), face.getComponent().getClassName());

        // a face that fails posts nothing; one that passes signs in
        Robolectric.buildActivity(FaceSignActivity.class, face).setup().get()
                .findViewById(R.id.btn_face_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkin_face_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.table("checkins").size());
        Robolectric.buildActivity(FaceSignActivity.class, face).setup().get()
                .findViewById(R.id.btn_face_capture).performClick();
        waitFor(() -> StubServer.table("checkins").size() == 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AttendResultDialog); // the answer reached the screen
        // the next check-in asks for the face again: the tip still says so
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvFaceRecognizeInnerTip).getVisibility());
    }

    @Test
    public void theHomeScreenReloadsTheAttendanceRules() throws Exception {
        StubServer.table("settings").put("smart", new JSONObject().put("enabled", true)
                .put("intelligentOpen", false).put("intelligentStatus", 0));
        CheckinHomeHelper.getInstance().refresh(true);
        waitFor(smartatt.SmartAttHelper::isEnabled);
    }

    @Test
    public void intelligentSignInOpensThePageWhichSignsByItself() throws Exception {
        StubServer.table("settings").put("smart", new JSONObject().put("enabled", true)
                .put("intelligentOpen", true).put("intelligentStatus", 0));
        Me me = Me.get();
        me.open_eid = "e1";
        Me.put(me);
        // a push says the intelligent sign-in changed: the rules are reloaded from the server
        com.galvonex.service.smartatt.SmartAttHelper.updateClockIntelliStatus2(System.currentTimeMillis());
        waitFor(smartatt.SmartAttHelper::isIntelligentOpen);

        moveTo(30.0005, 120.0005);
        android.app.Activity current = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        assertTrue(com.galvonex.service.smartatt.SmartAttHelper.interceptLocationReportEvent(current, false)); // in the foreground
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals("cloudhub://signin?type=auto", intent.getDataString());
        controller = Robolectric.buildActivity(DailyAttendHomePageActivity.class, intent).setup();
        waitFor(() -> StubServer.table("checkins").size() == 1);
        // a turn of the device makes the page anew from the same intent: it signs in no second time
        controller.recreate();
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        RecyclerView list = controller.get().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        assertEquals(1, StubServer.table("checkins").size());
    }

    @Test
    public void checkInWithoutLocationPostsNothing() throws Exception {
        DailyAttendHomePageActivity page = open();
        page.findViewById(R.id.rl_checkin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkin_no_location), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.table("checkins").size());
    }

    @Test
    public void withLocationRefusedTheButtonIsSwitchedOff() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DailyAttendHomePageActivity page = open();
        assertEquals(CheckInPresenter.REQUEST_LOCATION, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(CheckInPresenter.REQUEST_LOCATION,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.checkin_permission_denied),
                ((TextView) page.findViewById(R.id.tv_checkin_tip)).getText().toString());
        assertFalse(page.findViewById(R.id.rl_checkin).isEnabled());
        // 重新定位 asks again; allowed, the page is locating (no fix yet) and the button takes taps
        page.findViewById(R.id.iv_checkin_relocation).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.onRequestPermissionsResult(CheckInPresenter.REQUEST_LOCATION,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.checkin_locating),
                ((TextView) page.findViewById(R.id.tv_checkin_tip)).getText().toString());
        assertTrue(page.findViewById(R.id.rl_checkin).isEnabled());
        // refused again, then allowed in the system's settings: back on the page, the same
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.onRequestPermissionsResult(CheckInPresenter.REQUEST_LOCATION,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        assertEquals(app.getString(R.string.checkin_locating),
                ((TextView) page.findViewById(R.id.tv_checkin_tip)).getText().toString());
        assertTrue(page.findViewById(R.id.rl_checkin).isEnabled());
    }

    /** The page opened out of every place's range, its 签到 tapped: the field screen is asked for. */
    private DailyAttendHomePageActivity outOfRangeCheckInTapped() throws Exception {
        DailyAttendHomePageActivity page = open();
        moveTo(31.0, 121.0);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().equals(app.getString(R.string.checkin_out_of_range)));
        page.findViewById(R.id.rl_checkin).performClick();
        return page;
    }

    @Test
    public void checkInOutsideCompanyIsMadeOnTheFieldScreen() throws Exception {
        StubServer.table("pois").put("c", new JSONObject().put("name", "客户公司").put("address", "远郊路 9 号")
                .put("latitude", 31.0005).put("longitude", 121.0));
        DailyAttendHomePageActivity page = outOfRangeCheckInTapped();
        Intent field = shadowOf(page).getNextStartedActivity();
        assertEquals(CheckinSignOutActivity.class.getName(), field.getComponent().getClassName());

        // the place is named by the nearest known place; the remark goes along
        CheckinSignOutActivity signOut = Robolectric.buildActivity(CheckinSignOutActivity.class, field).setup().get();
        TextView name = signOut.findViewById(R.id.tv_add_remark_location);
        waitFor(() -> name.getText().toString().equals("客户公司"));
        ((EditText) signOut.findViewById(R.id.add_remark_et_remark)).setText("拜访客户");
        signOut.findViewById(R.id.btn_right).performClick();
        waitFor(signOut::isFinishing);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals("客户公司", row.getString("featureName"));
        assertEquals("远郊路 9 号", row.getString("featureDetail"));
        assertEquals("拜访客户", row.getString("remark"));

        // back on the page: the record is listed and the outside result shown
        shadowOf(page).receiveResult(field, shadowOf(signOut).getResultCode(), shadowOf(signOut).getResultIntent());
        RecyclerView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AttendResultDialog);
    }

    @Test
    public void aFieldCheckInAsksForAPhotoWhenTheCompanyWantsOne() throws Exception {
        StubServer.table("settings").put("attendance", new JSONObject().put("openExtraPicture", true));
        checkedInTodayAtTheHeadOffice();
        DailyAttendHomePageActivity page = open();
        RecyclerView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        moveTo(31.0, 121.0);
        page.findViewById(R.id.rl_checkin).performClick();
        CheckinSignOutActivity field = Robolectric.buildActivity(CheckinSignOutActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, field.findViewById(R.id.tv_capture_sign_tips).getVisibility());
    }

    @Test
    public void anOfflineFieldCheckInIsKeptWhenThePageWasMadeAnewMeanwhile() throws Exception {
        DailyAttendHomePageActivity page = outOfRangeCheckInTapped();
        // the system made the page anew while the field screen was open, which then got a token
        controller.recreate();
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        controller.get().onActivityResult(CheckInPresenter.REQUEST_SIGN_OUT, Activity.RESULT_OK,
                new Intent().putExtra("mobile_newcheckin_sign_state", 2).putExtra("mobile_sign_feature", "客户仓库")
                        .putExtra("mobile_sign_newcheckin_token", token.getToken()));
        waitFor(() -> StubServer.table("checkins").size() == 1);
        assertEquals(31.0, StubServer.table("checkins").values().iterator().next().getDouble("latitude"), 1e-6);
    }

    @Test
    public void anOfflineFieldCheckInKeepsItsRemarkAndTheFixTakenAgainOnTheFieldScreen() throws Exception {
        DailyAttendHomePageActivity page = outOfRangeCheckInTapped();
        Intent field = shadowOf(page).getNextStartedActivity();
        CheckinSignOutActivity signOut = Robolectric.buildActivity(CheckinSignOutActivity.class, field).setup().get();
        moveTo(31.2, 121.2);
        signOut.findViewById(R.id.iv_sign_relocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signOut.findViewById(R.id.add_remark_et_remark)).setText("拜访客户");
        // the server could not take the check-in and gave a token for it
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        signOut.onSignFailed(500, "f1", 31.0, 121.0, "客户二部", "", "拜访客户", "", "", token.getToken(), token.getTime());
        shadowOf(page).receiveResult(field, Activity.RESULT_OK, shadowOf(signOut).getResultIntent());
        waitFor(() -> StubServer.table("checkins").size() == 1);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals("拜访客户", row.getString("remark"));
        assertEquals(31.2, row.getDouble("latitude"), 1e-6);
    }

    @Test
    public void theFieldScreenIsToldWhenAnOldFixWasTaken() throws Exception {
        // the device's last known fix, taken ten minutes before the page opens
        Location old = new Location(LocationManager.GPS_PROVIDER);
        old.setLatitude(31.0);
        old.setLongitude(121.0);
        old.setTime(System.currentTimeMillis() - 10 * 60 * 1000);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(old);
        DailyAttendHomePageActivity page = open();
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().equals(app.getString(R.string.checkin_out_of_range)));
        page.findViewById(R.id.rl_checkin).performClick();
        // the field screen is told when the fix was taken, so that it can refuse a stale one
        Intent field = shadowOf(page).getNextStartedActivity();
        assertEquals(old.getTime(), field.getLongExtra("mobile_sign_lastlocationtime", 0));
        // which refuses it: a tap again does not bring the same old fix back, the photo check-in stands in
        shadowOf(page).receiveResult(field, Activity.RESULT_OK, new Intent().putExtra("mobile_newcheckin_sign_state", 3));
        page.findViewById(R.id.rl_checkin).performClick();
        assertEquals(MobileSignAndUploadPictureActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutALocationAPhotoCheckInStandsIn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DailyAttendHomePageActivity page = open();
        // still locating: the button can be tapped
        assertTrue(page.findViewById(R.id.rl_checkin).isEnabled());
        page.findViewById(R.id.rl_checkin).performClick();
        Intent photoSign = shadowOf(page).getNextStartedActivity();
        assertEquals(MobileSignAndUploadPictureActivity.class.getName(), photoSign.getComponent().getClassName());
        ActivityController<MobileSignAndUploadPictureActivity> shown = Robolectric.buildActivity(
                MobileSignAndUploadPictureActivity.class, photoSign).setup();
        MobileSignAndUploadPictureActivity screen = shown.get();

        // the add tile opens the camera; the photo goes through the watermark screen
        LinearLayout grid = screen.findViewById(R.id.capture_sign_layout);
        ((LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes through the app's file provider: a file:// address may not leave the app
        android.net.Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent watermark = shadowOf(screen).getNextStartedActivity();
        assertEquals(DAttendPhotoWaterMarkActivity.class.getName(), watermark.getComponent().getClassName());
        DAttendPhotoWaterMarkActivity stamping = Robolectric.buildActivity(DAttendPhotoWaterMarkActivity.class,
                watermark).setup().get();
        waitFor(stamping::isFinishing);
        shadowOf(screen).receiveResult(watermark, shadowOf(stamping).getResultCode(), shadowOf(stamping).getResultIntent());
        // a turn of the device keeps the photo taken: the screen takes the turn itself
        android.content.res.Configuration turned = new android.content.res.Configuration(screen.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        shown.configurationChange(turned);
        assertEquals(View.VISIBLE, shown.get().findViewById(R.id.layout_picsign_size).getVisibility());
        // the photo opens the editor: its black-and-white picture takes the photo's place in the list
        ((LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        com.melvenix.android.ui.activity.PhotoFilterActivity editor = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.PhotoFilterActivity.class, parceled(filter)).setup().get();
        editor.findViewById(R.id.photo_filter_gray).performClick();
        editor.getTitleBar().getTopRightBtn().performClick();
        shadowOf(screen).receiveResult(filter, shadowOf(editor).getResultCode(), parceled(shadowOf(editor).getResultIntent()));
        ((LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(((com.melvenix.android.domain.StatusAttachment) ((java.util.List<?>) shadowOf(editor).getResultIntent()
                        .getSerializableExtra("sl")).get(0)).getThumbUrl(),
                ((com.melvenix.android.domain.StatusAttachment) ((java.util.List<?>) shadowOf(screen).getNextStartedActivity()
                        .getSerializableExtra("sl")).get(0)).getThumbUrl());

        // a remark (where one is) is needed before the photo is uploaded and the check-in posted
        screen.findViewById(R.id.btn_right).performClick();
        assertEquals(app.getString(R.string.checkin_sign_pic_toast_remark_location), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_mobilesign_takepicture)).setText("客户公司地下室");
        screen.findViewById(R.id.btn_right).performClick();
        waitFor(screen::isFinishing);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals(2, row.getInt("type"));
        assertEquals("客户公司地下室", row.getString("featureName"));
        assertTrue(row.getString("photoIds").endsWith(","));

        shadowOf(page).receiveResult(photoSign, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        RecyclerView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AttendResultDialog);
        // the place typed shows once, as the row's place: not again as its remark
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_record_remark).getVisibility());
    }

    /** 拍照签到 opened with these photos, just taken. */
    private MobileSignAndUploadPictureActivity photoScreen(String... names) throws Exception {
        java.util.ArrayList<com.melvenix.android.domain.StatusAttachment> photos = new java.util.ArrayList<>();
        for (String name : names) {
            File file = new File(app.getCacheDir(), name);
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            com.melvenix.android.domain.ImageUrl photo = new com.melvenix.android.domain.ImageUrl(file.getPath());
            photo.setThumbUrl(file.getPath());
            photos.add(photo);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MobileSignAndUploadPictureActivity.start(caller, photos, null, null, 1);
        return Robolectric.buildActivity(MobileSignAndUploadPictureActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPhotoDeletedInTheEditorIsLeftOutOfThePhotoCheckIn() throws Exception {
        MobileSignAndUploadPictureActivity screen = photoScreen("a.jpg", "b.jpg");
        LinearLayout grid = screen.findViewById(R.id.capture_sign_layout);
        ((LinearLayout) grid.getChildAt(0)).getChildAt(0).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        com.melvenix.android.ui.activity.PhotoFilterActivity editor = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.PhotoFilterActivity.class, parceled(filter)).setup().get();
        editor.findViewById(R.id.photo_filter_delete).performClick();
        shadowOf(screen).receiveResult(filter, shadowOf(editor).getResultCode(), parceled(shadowOf(editor).getResultIntent()));
        ((EditText) screen.findViewById(R.id.et_mobilesign_takepicture)).setText("客户公司");
        screen.findViewById(R.id.btn_right).performClick();
        waitFor(screen::isFinishing);
        assertEquals(1, StubServer.table("checkins").values().iterator().next().getString("photoIds").split(",").length);
    }

    @Test
    public void aSecondTapOnSubmitBeforeThePhotoCheckInsAnswerChecksInOnce() throws Exception {
        MobileSignAndUploadPictureActivity screen = photoScreen("twice.jpg");
        ((EditText) screen.findViewById(R.id.et_mobilesign_takepicture)).setText("客户公司");
        View submit = screen.findViewById(R.id.btn_right);
        com.galvonex.checkin.mobilesign.CheckinSignOutActivityTest.tap(submit);
        // the photo is uploaded (under its loading dialog), then the check-in is posted
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        com.galvonex.checkin.mobilesign.CheckinSignOutActivityTest.tap(submit);
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> screen.isFinishing() && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        assertEquals(1, StubServer.table("checkins").size());
    }

    /** 拍照签到: photos older than ten minutes are dropped, and new ones can be taken in their place. */
    @Test
    public void photosTooOldAreDroppedAndNewOnesCanBeTaken() throws Exception {
        MobileSignAndUploadPictureActivity screen = photoScreen("old.jpg");
        LinearLayout grid = screen.findViewById(R.id.capture_sign_layout);
        assertEquals(2, ((LinearLayout) grid.getChildAt(0)).getChildCount());

        // the photo was taken eleven minutes ago (the device's clock is not the looper's)
        java.lang.reflect.Field taken = MobileSignAndUploadPictureActivity.class.getDeclaredField("lastPhotoTime");
        taken.setAccessible(true);
        taken.setLong(screen, System.currentTimeMillis() - java.time.Duration.ofMinutes(11).toMillis());
        ((EditText) screen.findViewById(R.id.et_mobilesign_takepicture)).setText("客户公司");
        screen.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkin_sign_pic_toast_timeout), ShadowToast.getTextOfLatestToast());
        // the old photo is gone; the add tile stays, so that the photo can be taken again as the toast asks
        assertEquals(1, grid.getChildCount());
        assertEquals(1, ((LinearLayout) grid.getChildAt(0)).getChildCount());
    }

    @Test
    public void anOfflineCheckInIsHandedInOnceAtItsTokensTime() throws Exception {
        DailyAttendHomePageActivity page = outOfRangeCheckInTapped();
        Intent field = shadowOf(page).getNextStartedActivity();
        // the field screen could not post the check-in and was given a token for it instead
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        Intent offline = new Intent().putExtra("mobile_newcheckin_sign_state", 2)
                .putExtra("mobile_sign_feature", "客户仓库")
                .putExtra("mobile_sign_newcheckin_token", token.getToken())
                .putExtra("mobile_sign_newcheckin_time", token.getTime());
        shadowOf(page).receiveResult(field, Activity.RESULT_OK, offline);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AttendResultDialog);
        RecyclerView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals("客户仓库", row.getString("featureName"));
        assertEquals(token.getTime(), row.getLong("clockInTime"));

        // the same token again is refused and not kept
        shadowOf(page).receiveResult(field, Activity.RESULT_OK, offline);
        com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel store =
                new com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel(app);
        waitFor(() -> store.getOfflineSigns().isEmpty());
        assertEquals(1, StubServer.table("checkins").size());
    }

    @Test
    public void lookingAtTheOfflineCheckInsListsThoseWaitingOnTheDevice() throws Exception {
        DailyAttendHomePageActivity page = outOfRangeCheckInTapped();
        Intent field = shadowOf(page).getNextStartedActivity();
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        StubServer.stop(); // no network: the check-in waits on the device
        shadowOf(page).receiveResult(field, Activity.RESULT_OK, new Intent().putExtra("mobile_newcheckin_sign_state", 2)
                .putExtra("mobile_sign_feature", "客户仓库").putExtra("mobile_sign_newcheckin_token", token.getToken())
                .putExtra("mobile_sign_newcheckin_time", token.getTime()));
        Dialog result = ShadowDialog.getLatestDialog();
        TextView look = result.findViewById(R.id.tvOpen);
        assertEquals(app.getString(R.string.sa_dialog_look_offline), look.getText().toString());
        look.performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline != result && offline.isShowing());
        assertEquals(commonutils.DateUtils.format(new java.util.Date(token.getTime()), commonutils.DateUtils.TIME_FORMAT)
                + " 客户仓库", ((android.app.AlertDialog) offline).getListView().getAdapter().getItem(0));
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }

    @Test
    public void anOfflineCheckInLeftOnTheDeviceIsHandedInWhenTheNetworkComesBack() throws Exception {
        RecyclerView list = open().findViewById(R.id.listView);
        // kept on the device while the server could not be reached
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel store =
                new com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel(app);
        store.addOfflineSign(new JSONObject().put("kind", "signOut").put("token", token.getToken())
                .put("time", token.getTime()).put("latitude", 31.0).put("longitude", 121.0).put("featureName", "客户仓库"));
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> store.getOfflineSigns().isEmpty());
        assertEquals(1, StubServer.table("checkins").size());
        assertEquals(token.getTime(), StubServer.table("checkins").values().iterator().next().getLong("clockInTime"));
    }

    @Test
    public void anOfflineCheckInWaitsForItsUserWhileAnotherIsLoggedIn() throws Exception {
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        new com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel(app).addOfflineSign(new JSONObject()
                .put("kind", "signOut").put("token", token.getToken()).put("time", token.getTime())
                .put("latitude", 31.0).put("longitude", 121.0).put("featureName", "客户仓库"));
        // 张三 was logged out before the device was back online; 李四 logs in on it and opens 签到
        Me zhang = Me.get();
        Me li = new Me();
        li.userId = "u2";
        li.oId = "o2";
        Me.put(li);
        StubServer.table("checkins").put("r2", new JSONObject().put("id", "r2").put("oid", "o2")
                .put("day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))
                .put("clockInTime", System.currentTimeMillis()).put("featureName", "总部大楼"));
        RecyclerView theirs = open().findViewById(R.id.listView);
        waitFor(() -> theirs.getAdapter().getItemCount() == 1);
        controller.pause().stop().destroy();

        // 张三 back: his check-in is handed in at its time
        Me.put(zhang);
        RecyclerView list = open().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        StubServer.table("checkins").remove("r2");
        assertEquals(token.getTime(), StubServer.table("checkins").values().iterator().next().getLong("clockInTime"));
    }

    @Test
    public void anOfflineCheckInHandedInAfterACompanySwitchCountsInTheCompanyItWasMadeIn() throws Exception {
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("openId", "o1").put("eid", "e1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        locator.ServiceLocator.getInstance().init(app);
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel store =
                new com.galvonex.checkin.homepage.model.DailyAttendPersistenceModel(app);
        store.addOfflineSign(new JSONObject().put("kind", "signOut").put("token", token.getToken())
                .put("time", token.getTime()).put("latitude", 31.0).put("longitude", 121.0).put("featureName", "客户仓库"));
        // switched to his other company before the network came back: its page hands the check-in in
        StubServer.table("accounts").get("139001").put("eid", "e2");
        RecyclerView list = open().findViewById(R.id.listView);
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        waitFor(() -> store.getOfflineSigns().isEmpty() && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("e1", StubServer.table("checkins").values().iterator().next().getString("eid"));
    }

    /** The intent as another screen gets it on a device: its extras copied, not shared. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static com.galvonex.checkin.data.DAttendClockTokenBean clockToken() throws Exception {
        com.galvonex.checkin.data.DAttendClockTokenBean[] token = new com.galvonex.checkin.data.DAttendClockTokenBean[1];
        sign.SignTokenFetcher.fetch(new sign.SignTokenFetcher.SignTokenCallback() {
            @Override
            public void onSuccess(com.galvonex.checkin.data.DAttendClockTokenBean t) {
                token[0] = t;
            }

            @Override
            public void onFailure(com.galvonex.networksdk.exception.NetworkException t) {
            }
        });
        waitFor(() -> token[0] != null);
        return token[0];
    }

    @Test
    public void anOfflinePhotoCheckInIsHandedInAtItsTokensTime() throws Exception {
        DailyAttendHomePageActivity page = open();
        page.findViewById(R.id.rl_checkin).performClick();
        Intent photoSign = shadowOf(page).getNextStartedActivity();
        // the photo screen could not post an inner check-in and was given a token for it instead
        com.galvonex.checkin.data.DAttendClockTokenBean token = clockToken();
        com.galvonex.checkin.data.PictureSignBean bean = new com.galvonex.checkin.data.PictureSignBean(new java.util.ArrayList<>());
        bean.setSignOffline(true);
        bean.setToken(token.getToken());
        bean.setTime(token.getTime());
        bean.setPhotoIds("f1,");
        bean.setFeature("地下室");
        bean.setType(5);
        shadowOf(page).receiveResult(photoSign, Activity.RESULT_OK,
                new Intent().putExtra("mobile_sign_take_picture_result_key", bean));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AttendResultDialog);
        waitFor(() -> StubServer.table("checkins").size() == 1);
        JSONObject row = StubServer.table("checkins").values().iterator().next();
        assertEquals(1, row.getInt("type"));
        assertEquals("地下室", row.getString("featureName"));
        assertEquals(token.getTime(), row.getLong("clockInTime"));
    }

    @Test
    public void anActivityWithButtonsFollowsTheResultAndItsButtonOpensItsPage() throws Exception {
        StubServer.table("ads").put("spring", new JSONObject().put("key", "spring").put("picId", "f1")
                .put("buttons", new org.json.JSONArray().put(new JSONObject()
                        .put("text", new JSONObject().put("content", "去看看").put("normalStyle", "#FFFFFF")
                                .put("pressedStyle", "#EEEEEE"))
                        .put("normalBackgroundStyle", "#3CBAFF").put("pressedBackgroundStyle", "#2A8FC7")
                        .put("appendage", new JSONObject().put("url", "cloudhub://signin")))));
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        page.findViewById(R.id.rl_checkin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AttendResultDialog);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof com.galvonex.checkin.dialog.CheckinAdDialog);
        TextView button = ad.findViewById(R.id.btn_next);
        assertEquals("去看看", button.getText().toString());
        button.performClick();
        assertEquals("cloudhub://signin", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void anActivityWithoutButtonsFollowsTheResultUntilItIsClosed() throws Exception {
        StubServer.table("ads").put("spring", new JSONObject().put("key", "spring").put("pictureUrl", "")
                .put("detailUrl", "cloudhub://signin").put("canClose", true));
        DailyAttendHomePageActivity page = open();
        moveTo(30.0005, 120.0005);
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        // left showing while the device turns, it shows again on the page made anew
        assertTrue(adAfterCheckIn(page) instanceof app.checkin.ui.CheckinAdDialog);
        page = controller.recreate().get();
        TextView newTip = page.findViewById(R.id.tv_checkin_tip);
        waitFor(() -> newTip.getText().toString().contains("总部大楼"));
        // opened, it shows after the next check-in too; closed, it does not
        int[] taps = {R.id.iv_photo, R.id.tv_close_ad};
        for (int tap : taps) {
            Dialog ad = adAfterCheckIn(page);
            assertTrue(ad instanceof app.checkin.ui.CheckinAdDialog);
            ad.findViewById(tap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ad.isShowing());
        }
        assertEquals("cloudhub://signin", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(adAfterCheckIn(page) instanceof AttendResultDialog);
        // closed by 张三, it still follows the check-in of 李四 on the same device
        Me li = new Me();
        li.oId = "o2";
        Me.put(li);
        assertTrue(adAfterCheckIn(page) instanceof app.checkin.ui.CheckinAdDialog);
    }

    /** Checks in and closes the result: the dialog that follows it, or the result itself. */
    private static Dialog adAfterCheckIn(DailyAttendHomePageActivity page) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.rl_checkin).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AttendResultDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        result.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void withLocationTurnedOffNoCheckInIsMadeUntilItIsBackOn() throws Exception {
        org.robolectric.shadows.ShadowLocationManager location =
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // opened with location off, the page asks for it; turned on before any fix came, it is locating and takes taps
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DailyAttendHomePageActivity page = open();
        TextView tip = page.findViewById(R.id.tv_checkin_tip);
        assertEquals(app.getString(R.string.checkin_location_closed), tip.getText().toString());
        assertFalse(page.findViewById(R.id.rl_checkin).isEnabled());
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        waitFor(() -> page.findViewById(R.id.rl_checkin).isEnabled());
        assertEquals(app.getString(R.string.checkin_locating), tip.getText().toString());
        moveTo(30.0005, 120.0005);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        waitFor(() -> tip.getText().toString().equals(app.getString(R.string.checkin_location_closed)));
        assertFalse(page.findViewById(R.id.rl_checkin).isEnabled());
        // the fix from before it was turned off is forgotten
        page.findViewById(R.id.rl_checkin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.checkin_no_location), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.table("checkins").size());

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        moveTo(30.0005, 120.0005);
        waitFor(() -> tip.getText().toString().contains("总部大楼"));
        page.findViewById(R.id.rl_checkin).performClick();
        waitFor(() -> StubServer.table("checkins").size() == 1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AttendResultDialog); // the answer reached the screen
    }
}
