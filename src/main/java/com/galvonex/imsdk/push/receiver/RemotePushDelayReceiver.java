/*
 * Handles the same delay and clock broadcasts as PushDelayReceiver, as a separate receiver class.
 * Each handled action gets a string from PushStrings, shows it as a toast through JsOperation and
 * then calls reconnect.
 */
package com.galvonex.imsdk.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ResourceUtils;

import ip.PushStrings;

import up.JsOperation;

/**
 *	接收心跳延迟的广播
 */
public class RemotePushDelayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent returns early. A null action falls through every branch because the
        // constants are on the left of equals.
        if(intent == null)
        {
        	return;
        }	

        // The action must match this string exactly. A near spelling matches no branch and
        // reconnects nothing.
        if ("com.melvenix.android.push.action.connet_delay".equals(intent.getAction())) {
            String delay = ResourceUtils.getStringRes(PushStrings.server_restart);
            JsOperation.showToast(delay);
            JsOperation.reconnect();
        } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            // The system time change reuses the tips_server message.
            String tips = ResourceUtils.getStringRes(PushStrings.tips_server);
            JsOperation.showToast(tips);
            // 重连.
            JsOperation.reconnect();
        }else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            // 系统日期改变，重连.
            String tips = ResourceUtils.getStringRes(PushStrings.data_change);
            // Each branch shows its own toast before it reconnects.
            JsOperation.showToast(tips);
            // 重连.
            JsOperation.reconnect();
        }else if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            // 系统时区改变, 重连.
            String tips = ResourceUtils.getStringRes(PushStrings.time_changed);
            JsOperation.showToast(tips);
            // 重连.
            JsOperation.reconnect();
        }
    }
}
