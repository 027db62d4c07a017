package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dornemex.xuntong.lightapp.runtime.sa.model.CalendarPermissionRequester;
import com.galvonex.ui.activity.SelectLocationActivityV2;
import com.galvonex.ui.activity.app.SignaturePadActivity;
import com.galvonex.utils.PathUtils;
import com.galvonex.utils.dialog.MyDialogBase;
import com.galvonex.web.ui.LightAppUIHelper;
import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Bridge calls that reach the device and the server: media sent up and fetched back, voice
 * recorded, the calendar read, pictures and places picked, light apps opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class DeviceBridgeOperationsTest {
    private FragmentActivity activity;
    private BridgeCalls bridge;
    private ClearCacheWebView webView;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        bridge = new BridgeCalls(activity);
        webView = bridge.webView;
    }

    @Test
    public void voiceGoesUpAndComesBackThroughTheServer() throws Exception {
        File voice = new File(activity.getCacheDir(), "hello.amr");
        Files.write(voice.toPath(), "voice bytes".getBytes());
        JSONObject up = bridge.call(new UploadMediaBridge(activity), "{\"localId\":\"" + voice.getPath() + "\"}");
        assertEquals(up.toString(), "true", up.getString("success"));
        String serverId = up.getJSONObject("data").getString("serverId");

        JSONObject audio = bridge.call(new AudioDownloadOperation(activity), "{\"serverId\":\"" + serverId + "\"}");
        String path = audio.getJSONObject("data").getString("localId");
        assertEquals("voice bytes", new String(Files.readAllBytes(new File(path).toPath())));

        JSONObject image = bridge.call(new DownloadFileOperation(activity), "{\"serverId\":\"" + serverId + "\",\"isShowProgressTips\":0}");
        assertEquals(serverId, image.getJSONObject("data").getString("localId"));
        assertTrue(new File(PathUtils.getAppFileDir(null) + serverId).exists());

        // a file the server never stored, and a call without its id
        assertEquals("false", bridge.call(new AudioDownloadOperation(activity), "{\"serverId\":\"nothing\"}").getString("success"));
        assertEquals("false", bridge.call(new UploadMediaBridge(activity), "{}").getString("success"));
    }

    @Test
    public void twoTransfersAtOnceAnswerEachItsOwnFile() throws Exception {
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            File voice = new File(activity.getCacheDir(), "voice" + i + ".amr");
            Files.write(voice.toPath(), ("voice " + i).getBytes());
            ids[i] = bridge.call(new UploadMediaBridge(activity), "{\"localId\":\"" + voice.getPath() + "\"}")
                    .getJSONObject("data").getString("serverId");
        }
        // both asked for before either file comes down
        BaseJsOperation[] downloads = {new DownloadFileOperation(activity), new AudioDownloadOperation(activity)};
        for (int i = 0; i < 2; i++) {
            downloads[i].setWebView(webView);
            downloads[i].handle("{\"serverId\":\"" + ids[i] + "\",\"isShowProgressTips\":0}", "test", "d" + i);
        }
        assertEquals(ids[0], bridge.answer("d0").getJSONObject("data").getString("localId"));
        String voice = bridge.answer("d1").getJSONObject("data").getString("localId");
        assertEquals("voice 1", new String(Files.readAllBytes(new File(voice).toPath())));
    }

    @Test
    public void miniAppUploadReachesItsAddress() throws Exception {
        File photo = new File(activity.getCacheDir(), "receipt.png");
        Files.write(photo.toPath(), "png bytes".getBytes());
        String url = StubServer.start() + "docrest/file/upload";
        String id = bridge.start(new app.jsbridge.UploadFileHandler(activity),
                "{\"url\":\"" + url + "\",\"name\":\"file\",\"filePath\":\"" + photo.getPath() + "\"}");
        // progress answers first, then the last answer holds the address's reply
        assertEquals("process", bridge.answer(id).getJSONObject("data").getString("state"));
        JSONObject done = new JSONObject(BridgeCalls.await(() -> {
            String last = webView.getLastAnswer();
            return last != null && last.contains("complete") ? last : null;
        }));
        assertEquals(200, done.getJSONObject("data").getInt("statusCode"));
        assertTrue(done.getJSONObject("data").getString("data").contains("receipt.png"));
        // a file that isn't there is refused before anything is sent
        assertEquals("false", bridge.call(new app.jsbridge.UploadFileHandler(activity),
                "{\"url\":\"" + url + "\",\"name\":\"file\",\"filePath\":\"/no/such.png\"}").getString("success"));
    }

    @Test
    public void recordingNeedsThePermissionAndEndsOnStop() throws Exception {
        JSONObject refused = bridge.call(new StartRecordOperation(activity), "{\"duration\":\"1\"}");
        assertEquals(100, refused.getInt("errorCode"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String started = bridge.start(new StartRecordOperation(activity), "{\"duration\":\"1\"}");
        BridgeCalls.await(() -> services.DownloadManager.getRecordService() instanceof com.melvenix.android.bizservice.service.RecordService
                && ((com.melvenix.android.bizservice.service.RecordService) services.DownloadManager.getRecordService()).isRecording ? true : null);
        JSONObject stopped = bridge.call(new RecordOperation(activity), "{}");
        assertEquals(stopped.toString(), "true", stopped.getString("success"));
        assertEquals("amr", stopped.getJSONObject("data").getString("format"));
        assertTrue(new File(stopped.getJSONObject("data").getString("localId")).exists());
        // the starter answers only when the time limit ends the recording
        assertNull(webView.getAnswer(started));
        // a stop with nothing recording is refused and starts nothing
        assertEquals(101, bridge.call(new RecordOperation(activity), "{}").getInt("errorCode"));
        assertFalse(((com.melvenix.android.bizservice.service.RecordService) services.DownloadManager.getRecordService()).isRecording);
    }

    @Test
    public void aLaterRecordingCutByLeavingThePageTellsItsOwnCall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        org.robolectric.android.controller.ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        BridgeCalls calls = new BridgeCalls(page.get());
        com.melvenix.android.bizservice.service.RecordService recorder =
                (com.melvenix.android.bizservice.service.RecordService) services.DownloadManager.getRecordService();
        String first = calls.start(new StartRecordOperation(page.get()), "{}");
        BridgeCalls.await(() -> recorder.isRecording ? true : null);
        calls.call(new RecordOperation(page.get()), "{}");
        String second = calls.start(new StartRecordOperation(page.get()), "{}");
        BridgeCalls.await(() -> recorder.isRecording ? true : null);
        page.pause();
        assertEquals(200, calls.answer(second).getInt("errorCode"));
        assertNull(calls.webView.getAnswer(first));
    }

    @Test
    public void calendarAnswersByPermission() throws Exception {
        String denied = bridge.start(new AgendaOperation(activity), "{}");
        CalendarPermissionRequester.getInstance().onRequestPermissionsResult(CalendarPermissionRequester.REQUEST_CODE,
                new String[]{Manifest.permission.READ_CALENDAR}, new int[]{-1});
        assertEquals(16302, bridge.answer(denied).getInt("errorCode"));
        // a permission the app doesn't declare could never be granted
        assertTrue(java.util.Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.READ_CALENDAR));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        JSONObject accounts = bridge.call(new CalendarAccountsOperation(activity), "{}");
        // this device has no calendar provider to read
        assertEquals(16301, accounts.getInt("errorCode"));
    }

    @Test
    public void pictureIsSavedToTheGallery() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File camera = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        java.io.FilenameFilter pictures = (dir, name) -> name.startsWith("IMG_");
        int before = camera.exists() ? camera.list(pictures).length : 0;
        JSONObject saved = bridge.call(new SaveImageOperation(activity), "{\"url\":\"data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==\"}");
        assertEquals(saved.toString(), "true", saved.getString("success"));
        assertEquals(before + 1, camera.list(pictures).length);
        // nothing to save
        assertEquals("false", bridge.call(new SaveImageOperation(activity), "{\"url\":\"\"}").getString("success"));
    }

    @Test
    public void spokenTextBecomesAVoiceFile() throws Exception {
        assertEquals("false", bridge.call(new TextToSpeechOperation(activity), "{\"text\":\"\"}").getString("success"));
        String id = bridge.start(new TextToSpeechOperation(activity), "{\"text\":\"hello\"}");
        // the device's engine gets ready and speaks the text into the file
        android.speech.tts.TextToSpeech engine = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).simulateSynthesizeToFileResult(android.speech.tts.TextToSpeech.SUCCESS);
        shadowOf(engine).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        JSONObject voice = bridge.answer(id).getJSONObject("data");
        assertEquals("hello", shadowOf(engine).getLastSynthesizeToFileText());
        assertEquals(shadowOf(engine).getLastSynthesizeToFile().length(), voice.getLong("size"));
        assertTrue(new File(voice.getString("localId")).exists());
    }

    /** The device's calendar as its provider answers: events kept in a table. */
    public static class DeviceCalendar extends android.content.ContentProvider {
        static android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE events (calendar_id TEXT, title TEXT, description TEXT, eventLocation TEXT, "
                    + "dtstart INTEGER, dtend INTEGER, allDay INTEGER)");
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), columns, where, args, null, null, order);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    public void calendarEventsOfTheRangeAndTheAskedCalendarsAreAnswered() throws Exception {
        Robolectric.setupContentProvider(DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
        // an all-day event's times are kept in UTC
        long utc = java.util.TimeZone.getDefault().getOffset(0);
        DeviceCalendar.db.execSQL("INSERT INTO events VALUES ('1', 'Weekly', 'room 3', '3F', 1500, 1600, 0), "
                + "('2', 'Birthday', '', '', " + (1700 + utc) + ", " + (1800 + utc) + ", 1), ('1', 'Old', '', '', 500, 600, 0), ('1', 'Trip', '', '', 900, 1200, 0)");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        JSONObject all = bridge.call(new AgendaOperation(activity), "{\"startDate\":\"1000\",\"endDate\":\"2000\"}");
        // a trip begun before the range and going on in it is in its agenda too
        assertEquals(all.toString(), 3, all.getJSONObject("data").getJSONArray("events").length());
        JSONObject asked = bridge.call(new AgendaOperation(activity),
                "{\"startDate\":\"1000\",\"endDate\":\"2000\",\"calendarIds\":[\"2\"]}");
        JSONObject birthday = asked.getJSONObject("data").getJSONArray("events").getJSONObject(0);
        assertEquals(1, asked.getJSONObject("data").getJSONArray("events").length());
        assertEquals("Birthday", birthday.getString("title"));
        assertTrue(birthday.getBoolean("allDay"));
    }

    @Test
    public void anAllDayEventIsOnItsOwnDayInTheUsersTimeZone() throws Exception {
        java.util.TimeZone before = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Robolectric.setupContentProvider(DeviceCalendar.class, android.provider.CalendarContract.AUTHORITY);
            // 2026-12-21 all day, kept as that day's midnights in UTC
            DeviceCalendar.db.execSQL("INSERT INTO events VALUES ('1', '年会', '', '', 1797811200000, 1797897600000, 1)");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
            // the 21st and the 22nd in Beijing time
            JSONObject day = bridge.call(new AgendaOperation(activity), "{\"startDate\":\"1797782400000\",\"endDate\":\"1797868799999\"}");
            JSONObject next = bridge.call(new AgendaOperation(activity), "{\"startDate\":\"1797868800000\",\"endDate\":\"1797955199999\"}");
            assertEquals(1, day.getJSONObject("data").getJSONArray("events").length());
            assertEquals(next.toString(), 0, next.getJSONObject("data").getJSONArray("events").length());
        } finally {
            java.util.TimeZone.setDefault(before);
        }
    }

    @Test
    public void signatureComesBackAsBase64() throws Exception {
        SignatureOperation operation = new SignatureOperation(activity);
        bridge.start(operation, "{\"selectedColor\":2,\"selectedPen\":3}");
        Intent pad = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignaturePadActivity.class.getName(), pad.getComponent().getClassName());
        assertEquals(2, ((SignaturePadActivity.Parameter) pad.getSerializableExtra("parameter")).color);

        File png = new File(activity.getCacheDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        operation.onActivityResult(RequestCodes.SIGNATURE, Activity.RESULT_OK, new Intent().putExtra("bitmap_file", png.getPath()));
        JSONObject signed = bridge.answer(bridge.lastId());
        assertTrue(signed.getJSONObject("data").getString("base64").length() > 0);

        // the device turns while the user signs: the stroke is kept and 完成 hands it back
        ActivityController<SignaturePadActivity> screen =
                Robolectric.buildActivity(SignaturePadActivity.class, pad).setup();
        View surface = screen.get().findViewById(R.id.signature_pad);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 60, 40, 0));
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        screen.get().findViewById(R.id.signature_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
    }

    @Test
    public void anAppNotInstalledIsOfferedAndADownloadAddressNothingOpensSaysSo() throws Exception {
        shadowOf(activity.getApplication()).checkActivities(true); // no app here takes weixin:// or the address
        JSONObject answer = bridge.call(new AppLaunchOperation(activity), "{\"data\":\"weixin://p?appName=WX&url=wx-download\"}");
        assertEquals("false", answer.getString("success"));
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        assertEquals(activity.getString(R.string.toast_85), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localImageIsReadOnlyInsideTheAppFolder() throws Exception {
        File png = new File(PathUtils.getAppFileDir(null), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JSONObject data = bridge.call(new GetLocalImageDataOperation(activity), "{\"localId\":\"pic.png\"}");
        assertTrue(data.getJSONObject("data").getString("localData").length() > 0);
        assertEquals("false", bridge.call(new GetLocalImageDataOperation(activity), "{\"localId\":\"../../x.png\"}").getString("success"));
    }

    @Test
    public void pickedPlaceGoesBackToThePage() throws Exception {
        SelectLocationOperation operation = new SelectLocationOperation(activity);
        bridge.start(operation, "{\"latitude\":31.2,\"longitude\":121.5}");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        SelectLocationActivityV2 screen = Robolectric.buildActivity(SelectLocationActivityV2.class, picker).setup().get();
        screen.findViewById(com.nbg.melvenix.client.R.id.location_confirm).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        operation.onActivityResult(RequestCodes.LOCATION, Activity.RESULT_OK, result);
        JSONObject place = bridge.answer(bridge.lastId());
        assertEquals(31.2, place.getJSONObject("data").getDouble("latitude"), 1e-9);

        operation.onActivityResult(RequestCodes.LOCATION, Activity.RESULT_CANCELED, null);
        assertEquals("false", new JSONObject(webView.getLastAnswer()).getString("success"));
        // a page that gives no place, and a device that knows none: nothing to confirm (no "NaN, NaN")
        bridge.start(new SelectLocationOperation(activity), "{}");
        screen = Robolectric.buildActivity(SelectLocationActivityV2.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        assertFalse(screen.findViewById(com.nbg.melvenix.client.R.id.location_confirm).isEnabled());
    }

    @Test
    public void aCallThatFailsIsAnsweredOnlyWithItsError() throws Exception {
        String id = bridge.start(new FinishWithResultBridge(activity), "");
        assertEquals("false", bridge.answer(id).getString("success"));
        assertEquals("false", new JSONObject(webView.getLastAnswer()).getString("success"));
    }

    @Test
    public void gotoLightAppOpensThePageOrThePortal() throws Exception {
        bridge.call(new GotoLightAppOperation(activity), "{\"appId\":\"a1\",\"appName\":\"Notes\",\"urlParam\":\"http://127.0.0.1/n.html\"}");
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("a1", page.getStringExtra(LightAppUIHelper.EXTRA_APP_ID));
        assertEquals("http://127.0.0.1/n.html", page.getStringExtra(LightAppUIHelper.EXTRA_URL));

        bridge.call(new GotoLightAppOperation(activity), "{\"urlParam\":\"cloudhub://portal\"}");
        assertTrue(com.galvonex.portal.PortalLinkHelper.INSTANCE.isForward());
        com.galvonex.portal.PortalLinkHelper.INSTANCE.setForward(false); // the mark outlives this test's application
        assertEquals("false", bridge.call(new GotoLightAppOperation(activity), "").getString("success"));
    }

    @Test
    public void myDepartmentComesWithItsPath() throws Exception {
        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "Tester").put("orgId", "d11"));
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.id = "p5";
        com.dornemex.eas.eclite.model.Me.put(me);
        JSONObject department = bridge.call(new GetMyDepartmentOperation(activity), "{}").getJSONObject("data");
        assertEquals("测试组", department.getString("department"));
        assertEquals("研发部!测试组", department.getString("fulldepartment"));
    }

    @Test
    public void hostWithoutTitleBarRefusesTitleCalls() throws Exception {
        JSONObject menu = bridge.call(new ShowTopMenuOperation(activity), "{\"menuList\":[{\"text\":\"A\",\"callBackId\":\"1\"}]}");
        assertTrue(menu.getString("error").contains("IFellowTopTitle"));
        JSONObject bar = bridge.call(new TitleBarOperation4(activity), "{\"title\":\"T\"}");
        assertTrue(bar.getString("error").contains("IWebViewOperation"));
    }
}
