package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Tells whether the device has a connected network.
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MelvenixApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
