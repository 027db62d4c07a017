package com.dornemex.xuntong.lightapp.runtime.sa.operation.data.bluetooth;

import com.galvonex.android.service.base.IProguard;

/**
 * What a light app writes to a Bluetooth LE device: the device's address, the service and
 * characteristic UUIDs, and the value as hex text.
 */
public class WriteBluetoothDeviceData implements IProguard {
    public String deviceId;
    public String serviceId;
    public String characteristicId;
    public String value;
}
