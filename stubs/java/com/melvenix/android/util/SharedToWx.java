package com.melvenix.android.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Plain stand-in for the WeChat pay wrapper: no WeChat client runs here, so a pay request is never
 * paid. It answers at once as the client's result would, on the app's share/pay result broadcast,
 * with the client's general failure code.
 */
public class SharedToWx {
    /** The client's "general error" result code. */
    public static final int ERR_COMM = -1;

    private final Activity activity;

    public SharedToWx(Activity activity) {
        this.activity = activity;
    }

    public void sendPayRequest(String partnerId, String prepayId, long timestamp, String nonceStr,
                               String packageValue, String signType, String paySign) {
        Intent result = new Intent("com.galvonex.share.invitejoingroup");
        result.setPackage(activity.getPackageName());
        result.putExtra("extra_errCode", ERR_COMM);
        activity.sendBroadcast(result);
    }
}
