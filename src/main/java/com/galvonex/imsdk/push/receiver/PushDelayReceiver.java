/*
 * Receives connection-delay and system clock broadcasts, and answers each by showing a localized
 * toast and reconnecting. The custom delay action and the time, date and time-zone changes each
 * pick their own string from PushStrings through ResourceUtils. Other actions are ignored.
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
public class PushDelayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only a null intent is rejected. A null action is handled below because each comparison
        // calls equals on the constant, so it matches no branch.
        if(intent == null)
        {
        	return;
        }	

        // The action must equal "com.melvenix.android.push.action.connet_delay" exactly, spelling
        // included. Every handled action shows a toast first and then reconnects.
        if ("com.melvenix.android.push.action.connet_delay".equals(intent.getAction())) {
            // The string is looked up on each broadcast rather than cached, so it follows the
            // resources in use at that moment.
            String delay = ResourceUtils.getStringRes(PushStrings.server_restart);
            JsOperation.showToast(delay);
            JsOperation.reconnect();
        } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
            // A manual time change shows the tips_server text rather than a time-specific one.
            String tips = ResourceUtils.getStringRes(PushStrings.tips_server);
            JsOperation.showToast(tips);
            // 重连.
            JsOperation.reconnect();
        }else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            // 系统日期改变，重连.
            String tips = ResourceUtils.getStringRes(PushStrings.data_change);
            // The toast is shown before reconnect, so the message appears even if reconnecting
            // takes time.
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
