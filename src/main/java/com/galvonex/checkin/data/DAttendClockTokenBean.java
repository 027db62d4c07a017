package com.galvonex.checkin.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A check-in token from the server: it vouches for the time of a check-in that could not be
 * posted, so that the record can be handed in later at that time.
 */
public class DAttendClockTokenBean implements Serializable {
    private String token;
    private long time;

    public static DAttendClockTokenBean fromJson(JSONObject json) {
        DAttendClockTokenBean bean = new DAttendClockTokenBean();
        bean.token = json.optString("token");
        bean.time = json.optLong("time");
        return bean;
    }

    public String getToken() {
        return token;
    }

    public long getTime() {
        return time;
    }
}
