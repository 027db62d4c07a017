/*
 * Writes to a Bluetooth device using the typed WriteBluetoothDeviceData that BaseOperation hands
 * to handleData. It delegates to the shared BluetoothManager and passes its JSON result to
 * succeed, or its error code and message to failWithCode.
 */
package app.lightapp.bluetooth;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.bluetooth.WriteBluetoothDeviceData;
import com.dornemex.xuntong.lightapp.runtime.sa.operation.BaseOperation;

import org.json.JSONObject;

import app.bluetooth.BluetoothManager;
import app.bluetooth.callback.BleCallback;

public class BluetoothWriteOperation extends BaseOperation<WriteBluetoothDeviceData> {

    @Override
    protected void handleData(WriteBluetoothDeviceData writeData) {
        BluetoothManager.getInstance().write(writeData, new BleCallback() {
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
