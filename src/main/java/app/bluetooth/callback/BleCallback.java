package app.bluetooth.callback;

import org.json.JSONObject;

/**
 * How a Bluetooth request of a light app ended.
 */
public interface BleCallback {
    void onSuccess(JSONObject object);

    void onFailure(int errorCode, String error);
}
