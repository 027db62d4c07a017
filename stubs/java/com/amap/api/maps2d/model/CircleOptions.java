/*
 * Stand-in for the AMap 2D map SDK: a circle's centre, radius in metres and colours.
 */
package com.amap.api.maps2d.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public CircleOptions strokeColor(int strokeColor) {
        return this;
    }
}
