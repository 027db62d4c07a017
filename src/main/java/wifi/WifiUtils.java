package wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.melvenix.android.config.MelvenixApplication;

public final class WifiUtils {
    private WifiUtils() {
    }

    /**
     * The BSSID of the Wi-Fi network the device is connected to, or null.
     */
    public static String getBssid() {
        WifiManager wm = (WifiManager) MelvenixApplication.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
