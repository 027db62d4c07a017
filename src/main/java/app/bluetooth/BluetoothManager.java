package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.dornemex.xuntong.lightapp.runtime.sa.operation.data.bluetooth.WriteBluetoothDeviceData;
import com.melvenix.android.config.MelvenixApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.bluetooth.callback.BleCallback;

/**
 * The device's Bluetooth for the light apps: looking for devices, and writing a value to a
 * characteristic of an LE device. Error codes: 10001 Bluetooth off or missing, 10002 no such
 * device, 10003 the connection failed, 10004 no such service, 10005 no such characteristic,
 * 10008 the system refused, 10013 a parameter is wrong.
 */
@SuppressWarnings("MissingPermission")
public final class BluetoothManager {
    private static final BluetoothManager INSTANCE = new BluetoothManager();

    private BluetoothManager() {
    }

    public static BluetoothManager getInstance() {
        return INSTANCE;
    }

    private static BluetoothAdapter adapter(BleCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callback.onFailure(10001, "蓝牙未打开");
            return null;
        }
        return adapter;
    }

    private static void discovering(BleCallback callback, boolean discovering) {
        try {
            callback.onSuccess(new JSONObject().put("isDiscovering", discovering));
        } catch (JSONException e) {
            callback.onFailure(10008, e.getMessage());
        }
    }

    public void startDiscovery(BleCallback callback) {
        BluetoothAdapter adapter = adapter(callback);
        if (adapter == null) {
            return;
        }
        if (adapter.isDiscovering() || adapter.startDiscovery()) {
            discovering(callback, true);
        } else {
            callback.onFailure(10008, "无法开始搜索蓝牙设备");
        }
    }

    public void stopDiscovery(BleCallback callback) {
        BluetoothAdapter adapter = adapter(callback);
        if (adapter == null) {
            return;
        }
        if (!adapter.isDiscovering() || adapter.cancelDiscovery()) {
            discovering(callback, false);
        } else {
            callback.onFailure(10008, "无法停止搜索蓝牙设备");
        }
    }

    public void write(final WriteBluetoothDeviceData data, final BleCallback callback) {
        BluetoothAdapter adapter = adapter(callback);
        if (adapter == null) {
            return;
        }
        final UUID service;
        final UUID characteristic;
        final byte[] value;
        BluetoothDevice device;
        try {
            service = UUID.fromString(data.serviceId);
            characteristic = UUID.fromString(data.characteristicId);
            value = hex(data.value);
        } catch (RuntimeException e) {
            callback.onFailure(10013, "参数错误");
            return;
        }
        try {
            device = adapter.getRemoteDevice(data.deviceId);
        } catch (RuntimeException e) {
            callback.onFailure(10002, "没有这个设备");
            return;
        }
        device.connectGatt(MelvenixApplication.getAppContext(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close();
                    callback.onFailure(10003, "连接失败");
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService found = gatt.getService(service);
                BluetoothGattCharacteristic target = found == null ? null : found.getCharacteristic(characteristic);
                if (found == null) {
                    gatt.close();
                    callback.onFailure(10004, "没有这个服务");
                } else if (target == null) {
                    gatt.close();
                    callback.onFailure(10005, "没有这个特征值");
                } else {
                    target.setValue(value);
                    if (!gatt.writeCharacteristic(target)) {
                        gatt.close();
                        callback.onFailure(10008, "写入失败");
                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic written, int status) {
                gatt.close();
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    callback.onSuccess(new JSONObject());
                } else {
                    callback.onFailure(10008, "写入失败");
                }
            }
        });
    }

    private static byte[] hex(String text) {
        if (text == null || text.length() % 2 != 0) {
            throw new IllegalArgumentException(text);
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
