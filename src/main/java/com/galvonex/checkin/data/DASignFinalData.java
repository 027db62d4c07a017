package com.galvonex.checkin.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One check-in record as the server keeps it: when and where the user signed, and the remark.
 */
public class DASignFinalData implements Serializable {
    public String id;
    public long clockInTime;
    public double latitude;
    public double longitude;
    public String featureName;
    public String remark;

    public static DASignFinalData fromJson(JSONObject json) {
        DASignFinalData data = new DASignFinalData();
        data.id = json.optString("id");
        data.clockInTime = json.optLong("clockInTime");
        data.latitude = json.optDouble("latitude");
        data.longitude = json.optDouble("longitude");
        data.featureName = json.optString("featureName");
        data.remark = json.optString("remark");
        return data;
    }
}
