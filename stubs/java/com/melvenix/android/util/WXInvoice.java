package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Plain stand-in for the WeChat invoice-picker wrapper: no WeChat client runs here, so the picker
 * never opens and the waiting bridge call is told so through the broadcast it listens for.
 */
public class WXInvoice {
    public static final String ACTION = "com.galvonex.bridge.invoice";

    private final Activity activity;

    public WXInvoice(Activity activity) {
        this.activity = activity;
    }

    public void chooseInvoice(String appId, String cardSign, String timestamp, String cardType, String nonceStr) {
        Intent result = new Intent(ACTION);
        result.putExtra("success", false);
        result.putExtra("error", "未安装微信，无法选择发票");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(result);
    }
}
