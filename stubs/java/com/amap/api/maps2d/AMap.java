/*
 * Stand-in for the AMap 2D map SDK: the map's content (camera target, markers, circles); its
 * MapView draws them.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<MarkerOptions> markers = new ArrayList<>();
    final List<CircleOptions> circles = new ArrayList<>();
    LatLng target;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private OnCameraChangeListener cameraListener;
    OnMapClickListener clickListener;

    /** Moves the camera; the camera listener hears of the change, and of its end, on the next pass of the main loop. */
    public void moveCamera(CameraUpdate update) {
        target = update.target;
        view.invalidate();
        final OnCameraChangeListener listener = cameraListener;
        if (listener != null) {
            final CameraPosition position = new CameraPosition(target, update.zoom);
            view.post(() -> {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            });
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }


    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return options;
    }

    public CircleOptions addCircle(CircleOptions options) {
        circles.add(options);
        view.invalidate();
        return options;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
