/*
 * Receives ping-related broadcasts and turns them into heartbeat calls on JsOperation. The custom
 * ping action and the system time, date and time-zone changes each log a tag and call resetPing.
 * The custom pong action calls onPong and then reconnect. Any other action does nothing.
 */
package com.galvonex.imsdk.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import up.JsOperation;

/**
 * 用于接收Ping的广播
 */
public class PingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action is dropped here, so the equals calls below can be made on getAction()
        // without a null check.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        // The branches are exclusive and compare the action exactly, so one broadcast triggers at
        // most one path.
        if (intent.getAction().equals("com.melvenix.android.push.action.ping")) {
            JsOperation.log("PingReceiver", "ACTION_PING_DELAY");
            JsOperation.resetPing();

        } else if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)) {
            // 手机系统时间修改
            JsOperation.log("PingReceiver", "ACTION_TIME_CHANGED");
            JsOperation.resetPing();

        } else if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            // 系统日期改变
            JsOperation.log("PingReceiver", "ACTION_DATE_CHANGED");
            JsOperation.resetPing();

        } else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            // 系统时区改变
            JsOperation.log("PingReceiver", "ACTION_TIMEZONE_CHANGED");
            JsOperation.resetPing();

        } else if (intent.getAction().equals("com.melvenix.android.push.action.pong")) {
            JsOperation.log("PingReceiver", "ACTION_PONG_DELAY");
            // onPong runs before reconnect, so the pong is recorded before the connection is
            // rebuilt.
            JsOperation.onPong();
            JsOperation.reconnect();
        }
    }
}
