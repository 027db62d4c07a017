package app.lightapp.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;
import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A light app looks for Bluetooth devices and writes to one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class BluetoothOperationsTest {
    private int callbackId;

    private JSONObject call(BaseOperation<?> operation, String json, Activity activity, ClearCacheWebView webView)
            throws Exception {
        String id = String.valueOf(++callbackId);
        operation.execute(webView, "bluetooth", "test", id, json, activity, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(webView.getAnswer(id));
    }

    @Test
    public void discoveryFollowsTheAdapter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearCacheWebView webView = new ClearCacheWebView(activity);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        adapter.disable();
        assertEquals("10001", call(new BluetoothDiscoverOperation(), "{}", activity, webView).getString("errorCode"));

        adapter.enable();
        assertTrue(call(new BluetoothDiscoverOperation(), "{}", activity, webView).getJSONObject("data").getBoolean("isDiscovering"));
        assertTrue(adapter.isDiscovering());
        assertFalse(call(new BluetoothStopOperation(), "{}", activity, webView).getJSONObject("data").getBoolean("isDiscovering"));
        assertFalse(adapter.isDiscovering());

        // an address that is no device address, and a value that is no hex
        String service = "0000ffe0-0000-1000-8000-00805f9b34fb";
        assertEquals("10002", call(new BluetoothWriteOperation(), "{\"deviceId\":\"printer\",\"serviceId\":\"" + service
                + "\",\"characteristicId\":\"" + service + "\",\"value\":\"0102\"}", activity, webView).getString("errorCode"));
        assertEquals("10013", call(new BluetoothWriteOperation(), "{\"deviceId\":\"00:11:22:33:44:55\",\"serviceId\":\"" + service
                + "\",\"characteristicId\":\"" + service + "\",\"value\":\"xyz\"}", activity, webView).getString("errorCode"));
    }
}
