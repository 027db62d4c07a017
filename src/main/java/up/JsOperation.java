package up;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.galvonex.imsdk.push.receiver.PingReceiver;
import com.melvenix.android.config.MelvenixApplication;

import imclient.ImSessionHelper;
import logging.Logger;
import util.ToastUtils;

/**
 * The push connection's keep-alive: the receivers reset the heartbeat (a ping alarm that the
 * PingReceiver hears), hear the server's pong and reconnect the IM connection.
 */
public final class JsOperation {

    public static final String ACTION_PING = "com.melvenix.android.push.action.ping";
    /** The heartbeat: the next ping is due this long after the last reset. */
    public static final long PING_INTERVAL = 4 * 60 * 1000L;

    private static volatile long lastPingAt;
    private static volatile int reconnects;

    private JsOperation() {
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    /** Re-arms the heartbeat alarm from now. */
    public static void resetPing() {
        lastPingAt = SystemClock.elapsedRealtime();
        Context context = MelvenixApplication.getAppContext();
        if (context == null) {
            return;
        }
        Intent ping = new Intent(ACTION_PING).setClass(context, PingReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, ping,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, lastPingAt + PING_INTERVAL, operation);
    }

    /** The server answered a ping: the connection is alive and nothing needs doing. */
    public static void onPong() {
    }

    public static void reconnect() {
        reconnects++;
        ImSessionHelper.get().reconnect();
    }

    public static void showToast(String text) {
        ToastUtils.show(MelvenixApplication.getAppContext(), text);
    }

    public static long getLastPingAt() {
        return lastPingAt;
    }

    public static int getReconnects() {
        return reconnects;
    }
}
