/*
 * Stand-in for the AMap 2D map SDK: whether the map answers gestures.
 */
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean gesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return gesturesEnabled;
    }

    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
