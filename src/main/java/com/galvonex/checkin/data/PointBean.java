package com.galvonex.checkin.data;

import java.io.Serializable;

/**
 * A point of the day's check-in route, drawn with the record list.
 */
public class PointBean implements Serializable {
    public double latitude;
    public double longitude;

    public PointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
