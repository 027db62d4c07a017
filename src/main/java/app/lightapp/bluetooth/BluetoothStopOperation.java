/*
 * Stops Bluetooth discovery through the shared BluetoothManager and relays the outcome to the
 * light-app operation: a JSON object goes to succeed, and an error code and message go to
 * failWithCode.
 */
package app.lightapp.bluetooth;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;
import com.galvonex.android.service.base.IProguard;

import org.json.JSONObject;

import app.bluetooth.BluetoothManager;
import app.bluetooth.callback.BleCallback;

public class BluetoothStopOperation extends BaseOperation {


    @Override
    protected void handleData(IProguard proguard) {
        BluetoothManager.getInstance().stopDiscovery(new BleCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                succeed(object);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                failWithCode(errorCode, error);
            }
        });
    }

}
