package com.galvonex.stepcount_yzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import app.step.StepDataEntity;
import app.steps.StepManager;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.galvonex.account.login.request.BaseLoginRequest;
import com.dornemex.xuntong.lightapp.runtime.sa.common.IJsBridgeModule;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseJsOperation;
import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;

import com.galvonex.module.sdk.ModuleLoader;
import com.galvonex.stepcount_yzj.database.StepCountDatabase;
import com.galvonex.stepcount_yzj.func.DateUtils;
import com.galvonex.stepcount_yzj.func.SharesHelper;
import com.galvonex.stepcount_yzj.service.StepCountService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.Executors;

import locator.ServiceLocator;
import sensor.steps.SensorStepCounter;
import server.StubServer;
import stepcount.upload.StepApiClient;
import stepcount.upload.StepRequestBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class StepCountTest {

    @Test
    public void bootStartsCountingAndStepsAreStored() throws Exception {
        // the first minute after midnight makes the tick below record the day just ended: start after it
        while (System.currentTimeMillis() <= DateUtils.INSTANCE.getOneMinuteAfterMidnightMillis()) {
            Thread.sleep(1000);
        }
        Application app = RuntimeEnvironment.getApplication();
        Me me = new Me();
        me.oId = "o1";
        Me.put(me);
        // as EContactApplication.onCreate does
        ServiceLocator.get().init(app);
        ModuleLoader.init(app);
        SharesHelper.Companion.getInstance().setSensorOffset(-1); // a fresh install
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensorManager);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowSensors.addSensor(counter);

        // the boot broadcast reaches WakeUpReceiver, which starts the step service
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepCountService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(StepCountService.class, started).create().startCommand(0, 1);
        assertTrue(shadowSensors.hasListener(shadowSensors.getListeners().get(0), counter));
        // the service goes to the foreground: on Android 14 only with a type its manifest entry gives
        assertTrue(app.getPackageManager().getServiceInfo(started.getComponent(), 0).getForegroundServiceType() != 0);
        // and schedules its next wake-up, which Android 12+ takes only with a stated mutability and
        // a permission for exact alarms (else it stops the app)
        android.app.PendingIntent wakeUp = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().operation;
        assertTrue(shadowOf(wakeUp).isImmutable());
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.USE_EXACT_ALARM"));

        // first reading is the baseline; 10 more steps are too few; 30 past the baseline are saved
        for (float value : new float[] {5000, 5010, 5030}) {
            shadowSensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[] {value}).build());
        }
        List<StepDataEntity> rows = waitForRows(1);
        assertEquals(30, rows.get(0).getStep());
        assertEquals(5030, rows.get(0).getCurrSensorOffset());

        // the midnight record stamps the day just ended
        long yesterday = DateUtils.INSTANCE.getOneMinuteAfterMidnightMillis() - 12 * 3600 * 1000L; // a day of a clock change is not 24 h
        StepManager.INSTANCE.enqueue(12, 5042, yesterday);
        waitForRows(2);

        // the minute tick uploads the user's rows when the last upload is over an hour old
        StubServer.start();
        Map<String, JSONObject> days = StubServer.table("steps");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        for (int i = 0; i < 400 && days.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(30, days.get("o1|" + DateUtils.INSTANCE.getCurrentDateString()).getLong("step"));
        assertEquals(12, days.get("o1|" + DateUtils.INSTANCE.formatTime(yesterday)).getLong("step"));
        // a light app asks for an upload through the bridge module the manifest names: only
        // earlier days were marked uploaded, so today's row goes again
        JSONObject answer = bridgeUpload(app);
        assertEquals("true", answer.getString("success"));
        assertTrue(answer.getJSONObject("data").getBoolean("result"));
        rows = waitForRows(1);
        assertEquals(1, rows.size());
        assertEquals(30, rows.get(0).getStep());

        // a user without stored rows sends nothing and hears false
        assertEquals(Boolean.FALSE, upload("nobody"));
    }

    @Test
    public void sensorReadingsCountAgainstTheOffset() {
        SharesHelper prefs = SharesHelper.Companion.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        List<Integer> reported = new ArrayList<>();
        SensorStepCounter counter = new SensorStepCounter((steps, value, update) -> reported.add(steps));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        prefs.setChanged(false);
        prefs.setSensorOffset(1000);

        counter.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {1010}).build());
        assertEquals(10, prefs.getCurrStep()); // 20 or fewer are kept, not reported
        counter.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {1025}).build());
        assertEquals(1025, prefs.getSensorOffset());
        // after a reboot the counter restarts below the offset: its whole value counts
        counter.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {30}).build());
        // a new user starts from the current reading
        prefs.setChanged(true);
        counter.onSensorChanged(SensorEventBuilder.newBuilder(sensor, new float[] {500}).build());
        assertEquals(Arrays.asList(25, 30), reported);
        assertEquals(500, prefs.getSensorOffset());
        assertFalse(prefs.isChanged());
        prefs.setSensorOffset(-1);
    }

    @Test
    public void stepsWalkedAfterARebootCountOnceAcrossMidnight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = startCounting(app, "o1", 5030); // counted before the reboot
        long before = sum(waitForRows(0));
        // the counter restarted with the device: 8 steps (too few to report) before midnight
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {8}).build());
        tickAt(app, 20_000); // the clock reads 00:00:20
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {30}).build());
        for (int i = 0; i < 200 && sum(waitForRows(0)) - before < 30; i++) {
            Thread.sleep(50);
        }
        assertEquals(30, sum(waitForRows(0)) - before);
    }

    @Test
    public void stepsOfADayWithoutWalkingStayZeroAtMidnight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = startCounting(app, "o9", 1000);
        long before = sum(waitForRows("o9", 0));
        // 10 steps (too few to report) end the first day; the phone then lies still a whole day
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1010}).build());
        tickAt(app, 20_000);
        tickAt(app, 43_200_000);
        tickAt(app, 20_000);
        // 30 steps on the third day
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {1040}).build());
        for (int i = 0; i < 200 && sum(waitForRows("o9", 0)) - before < 40; i++) {
            Thread.sleep(50);
        }
        assertEquals(40, sum(waitForRows("o9", 0)) - before);
    }

    @Test
    public void stepsAreDatedInTheZoneTheDeviceIsInAfterATrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        StubServer.start();
        Sensor counter = startCounting(app, "o7", 1000);
        try {
            // 26 hours apart, the two zones never share a date: 25 steps walked in each
            String[] zones = {"GMT+14:00", "GMT-12:00"};
            for (int i = 0; i < zones.length; i++) {
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zones[i]));
                shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                        SensorEventBuilder.newBuilder(counter, new float[] {1025 + 25 * i}).build());
                waitForRows("o7", i + 1);
                assertEquals(Boolean.TRUE, upload("o7"));
                assertTrue(StubServer.table("steps").containsKey("o7|" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
            }
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anUploadWhoseSignBeginsWithAZeroIsTaken() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("GMT"));
        StubServer.start();
        try {
            // 50 steps on 2026-01-02: the MD5 of this upload's signed text begins with the byte 0x04
            StepDataEntity row = new StepDataEntity(0, 1767355200000L, "2026-01-02", 50, "o5", false, false, 1050);
            assertEquals(1, StepApiClient.INSTANCE.createApi().uploadSteps(StepRequestBuilder.INSTANCE
                    .buildRequestBody("o5", Arrays.asList(row), "n1")).blockingFirst().get("ret").getAsInt());
            // the day is taken out again, as the first test counts the days it finds
            assertEquals(50, StubServer.table("steps").remove("o5|2026-01-02").getLong("step"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** The step service started for this signed-in user, whose counter stood at this offset and uploaded just now. */
    private static Sensor startCounting(Application app, String uid, int offset) {
        Me me = new Me();
        me.oId = uid;
        Me.put(me);
        ServiceLocator.get().init(app);
        ModuleLoader.init(app);
        SharesHelper prefs = SharesHelper.Companion.getInstance();
        prefs.setCurrentUid(uid);
        prefs.setChanged(false);
        prefs.setSensorOffset(offset);
        prefs.updateUploadSuccess();
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        Robolectric.buildService(StepCountService.class).create().startCommand(0, 1);
        return counter;
    }

    /** A minute tick at this time of the day (ms after midnight), through the default time zone. */
    private static void tickAt(Application app, long clock) {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        long offset = Math.floorMod(clock - System.currentTimeMillis(), 86_400_000L);
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) (offset > 43_200_000L ? offset - 86_400_000L : offset), "x"));
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void afterARebootTheStepServiceIsStartedAsAForegroundService() {
        // the app is in the background after a boot: Android 8+ refuses it a plain service start
        List<Intent> started = new ArrayList<>();
        Context background = new android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public android.content.ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }

            @Override
            public android.content.ComponentName startForegroundService(Intent service) {
                started.add(service);
                return service.getComponent();
            }
        };
        new com.galvonex.stepcount_yzj.service.WakeUpReceiver().onReceive(background, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(StepCountService.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    @Config(application = EContactApplication.class)
    public void aColleagueWhoLogsInAfterAnotherCountsHisOwnSteps() throws Exception {
        EContactApplication app = (EContactApplication) RuntimeEnvironment.getApplication();
        Me me = new Me();
        me.oId = "o1"; // the colleague who counted on this device before
        Me.put(me);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensorManager).addSensor(counter);
        ServiceController<StepCountService> service = Robolectric.buildService(StepCountService.class).create()
                .startCommand(0, 1);

        BaseLoginRequest.Result login = new BaseLoginRequest.Result();
        login.openId = "o2";
        login.eid = "e1";
        app.onLoginSuccess(login);
        // as the system does: the running service gets each start the app asked for
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(started).startCommand(0, 2);
        }
        for (float value : new float[] {5100, 5160}) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {value}).build());
        }
        List<StepDataEntity> rows = new ArrayList<>();
        for (int i = 0; i < 200 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            rows = Executors.newSingleThreadExecutor().submit(() -> StepCountDatabase.Companion
                    .getInstance().stepDataDao().queryStepData("o2", false)).get();
        }
        assertEquals(60, sum(rows));
    }

    private static long sum(List<StepDataEntity> rows) {
        return rows.stream().mapToLong(StepDataEntity::getStep).sum();
    }

    private static JSONObject bridgeUpload(Application app) throws Exception {
        Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
        IJsBridgeModule module = (IJsBridgeModule) Class.forName(meta.getString("jsbridge.module.stepcount"))
                .getDeclaredConstructor().newInstance();
        Map<String, Class<? extends BaseJsOperation>> operations = new HashMap<>();
        module.registerBaseJsOperation(operations);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        BaseJsOperation operation = operations.get("nbg.uploadStep")
                .getConstructor(Activity.class, Object[].class).newInstance(page, new Object[] {page});
        ClearCacheWebView webView = new ClearCacheWebView(page);
        operation.setWebView(webView);
        operation.handle("{}", "nbg.uploadStep", "1");
        for (int i = 0; i < 400 && webView.getAnswer("1") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return new JSONObject(webView.getAnswer("1"));
    }

    private static Boolean upload(String uid) throws Exception {
        AtomicReference<Boolean> result = new AtomicReference<>();
        StepManager.INSTANCE.uploadSteps("test", uid, "n1", result::set);
        for (int i = 0; i < 400 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }

    private static List<StepDataEntity> waitForRows(int count) throws Exception {
        return waitForRows("o1", count);
    }

    private static List<StepDataEntity> waitForRows(String uid, int count) throws Exception {
        List<StepDataEntity> rows = null;
        for (int i = 0; i < 200; i++) {
            // Room refuses the main thread
            rows = Executors.newSingleThreadExecutor().submit(() -> StepCountDatabase.Companion
                    .getInstance().stepDataDao().queryStepData(uid, false)).get();
            if (rows.size() >= count) {
                break;
            }
            Thread.sleep(50);
        }
        return rows;
    }
}
