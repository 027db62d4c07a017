package com.galvonex.utils;

import android.content.Context;

import com.nbg.melvenix.client.R;

import network.NetworkUtils;
import util.ToastUtils;

/** Whether the device is online, telling the user when it is not (if asked to). */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static boolean checkNetwork(Context context, boolean toast) {
        boolean online = !"none".equals(NetworkUtils.getNetworkType(context));
        if (!online && toast) {
            ToastUtils.show(context, R.string.file_no_network);
        }
        return online;
    }
}
