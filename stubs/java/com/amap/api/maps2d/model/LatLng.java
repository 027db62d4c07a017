/*
 * Stand-in for the AMap 2D map SDK (its map view reaches the maker's servers, which can't be had
 * here): a latitude/longitude pair.
 */
package com.amap.api.maps2d.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
