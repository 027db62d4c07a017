package com.dornemex.eas.eclite.support.net.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Whether the device has a network now, asked of the system's connectivity service.
 */
public class NetworkStateReceiver {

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
