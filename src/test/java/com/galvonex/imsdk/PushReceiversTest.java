package com.galvonex.imsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvonex.imsdk.service.IMServiceNative;
import com.melvenix.android.config.MelvenixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import notification.PushInitializer;
import up.JsOperation;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class PushReceiversTest {

    private final Context app = MelvenixApplication.getAppContext();

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pingArmsTheHeartbeatAndPongReconnects() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        broadcast("com.melvenix.android.push.action.ping");
        assertEquals(JsOperation.getLastPingAt() + JsOperation.PING_INTERVAL,
                shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        int before = JsOperation.getReconnects();
        broadcast("com.melvenix.android.push.action.pong");
        // heard by the receiver of the main process and by the one of the push process
        assertEquals(before + 2, JsOperation.getReconnects());
        // reconnecting starts the IM service that keeps the session
        assertEquals(IMServiceNative.class.getName(),
                shadowOf(MelvenixApplication.getInstance()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void delayShowsTheNoticeAndReconnects() {
        int before = JsOperation.getReconnects();
        broadcast("com.melvenix.android.push.action.connet_delay");
        assertEquals("服务器重启中，正在重新连接…", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, JsOperation.getReconnects());

        broadcast(Intent.ACTION_TIMEZONE_CHANGED);
        assertEquals("系统时区已改变，正在重新连接…", ShadowToast.getTextOfLatestToast());
        // the time zone also reaches PingReceiver, which only re-arms the ping
        assertEquals(before + 3, JsOperation.getReconnects());
    }

    @Test
    public void startMakesTheVendorPushChannel() throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PushInitializer.init(app);
        for (int i = 0; i < 500 && manager.getNotificationChannel("Heytap PUSH") == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("系统默认通知", manager.getNotificationChannel("Heytap PUSH").getName().toString());
    }
}
