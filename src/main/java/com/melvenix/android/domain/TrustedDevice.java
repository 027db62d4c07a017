package com.melvenix.android.domain;

import org.json.JSONObject;

/** A device that the account trusts: its id and its name (the device model). */
public class TrustedDevice {
    public String deviceId;
    public String deviceName;

    public TrustedDevice(JSONObject json) {
        deviceId = json.optString("deviceId");
        deviceName = json.optString("deviceName");
    }
}
