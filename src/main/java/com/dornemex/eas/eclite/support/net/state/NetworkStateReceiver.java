package com.dornemex.eas.eclite.support.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Whether the device has a network now, asked of the system's connectivity service. Registered by
 * the application, it hands each connectivity change on to the screens: the "net_state" broadcast
 * (message list), a NetworkChangeEvent (check-in page) and, once connected again, "connect.success"
 * (the colleagues tab reloads what failed offline).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("com.dornemex.xt.net_state").setPackage(context.getPackageName()));
        bus.EventBusHelper.getInstance().post(new attendevents.NetworkChangeEvent(isConnected()));
        if (isConnected()) {
            context.sendBroadcast(new Intent("com.dornemex.network.connect.success").setPackage(context.getPackageName()));
        }
    }

    public static boolean isConnected() {
        Context context = MelvenixApplication.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
