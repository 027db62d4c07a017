/*
 * Stand-in for the AMap 2D map SDK: the map's gesture and control settings. The stand-in map
 * takes no gestures (no scroll, zoom or rotate) and shows no logo or zoom controls, so there is
 * nothing to switch.
 */
package com.amap.api.maps2d;

public final class UiSettings {
    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
