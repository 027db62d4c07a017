/*
 * Stand-in for the AMap 2D map SDK: makes marker pictures.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
