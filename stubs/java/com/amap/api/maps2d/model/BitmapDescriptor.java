/*
 * Stand-in for the AMap 2D map SDK: a marker's picture (a drawable of the app).
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
