package com.galvonex.checkin.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A place where the company lets its staff check in: a centre and a radius in metres.
 */
public class DGpsAttendSetsBean implements Serializable {
    public String positionName;
    public double latitude;
    public double longitude;
    public int offset;

    public static DGpsAttendSetsBean fromJson(JSONObject json) {
        DGpsAttendSetsBean bean = new DGpsAttendSetsBean();
        bean.positionName = json.optString("positionName");
        bean.latitude = json.optDouble("latitude");
        bean.longitude = json.optDouble("longitude");
        bean.offset = json.optInt("offset");
        return bean;
    }
}
