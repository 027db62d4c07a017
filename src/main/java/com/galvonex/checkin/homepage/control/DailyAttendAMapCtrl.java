package com.galvonex.checkin.homepage.control;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.galvonex.checkin.homepage.model.DailyAttendModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of the check-in pages: the user's position, the company's check-in areas, and where
 * the camera looks. The map view comes in with addMapView; until then only the data is kept, and
 * it is drawn once the view is there.
 */
public class DailyAttendAMapCtrl {
    private final Activity activity;
    private MapView mapView;
    private LatLng ownLocation;
    private boolean showOwnMarker;
    private final List<DGpsAttendSetsBean> attendSets = new ArrayList<>();

    private DailyAttendAMapCtrl(Builder builder) {
        this.activity = builder.activity;
    }

    public interface Callback {
        void onResult(boolean success);
    }

    public static class Builder {
        private Activity activity;
        private LatLng latLng;
        private View container;
        private boolean showOwnMarker;

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContext(Activity activity) {
            return activity(activity);
        }

        public Builder setCenter(LatLng latLng) {
            return latLng(latLng);
        }

        public Builder latLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder container(View container) {
            this.container = container;
            return this;
        }

        public Builder showOwnMarker(boolean showOwnMarker) {
            this.showOwnMarker = showOwnMarker;
            return this;
        }

        public DailyAttendAMapCtrl build() {
            return new DailyAttendAMapCtrl(this);
        }
    }

    public void addMapView(MapView mapView) {
        this.mapView = mapView;
        redraw();
    }

    public void bindMapView(MapView mapView) {
        addMapView(mapView);
    }

    /** Moves the camera to the builder's centre, if it has one. */
    public void applyOptions(Builder builder) {
        moveTo(builder.latLng);
    }

    public void setGestureEnabled(boolean enabled) {
        setCameraEnabled(enabled);
    }

    public void updateLocation(Builder builder) {
        updateLocation(builder, DailyAttendModel.LocationMode.MOVE_CAMERA);
    }

    public void updateLocation(Builder builder, DailyAttendModel.LocationMode mode) {
        ownLocation = builder.latLng;
        showOwnMarker = builder.showOwnMarker;
        redraw();
        if (mode == DailyAttendModel.LocationMode.MOVE_CAMERA) {
            moveTo(ownLocation);
        }
    }

    public void setAttendSets(List<DGpsAttendSetsBean> sets) {
        attendSets.clear();
        if (sets != null) {
            attendSets.addAll(sets);
        }
        redraw();
    }

    private void redraw() {
        AMap map = map();
        if (map == null) {
            return;
        }
        map.clear();
        for (DGpsAttendSetsBean set : attendSets) {
            map.addCircle(new CircleOptions().center(new LatLng(set.latitude, set.longitude))
                    .radius(set.offset).fillColor(Color.argb(40, 60, 186, 255)).strokeWidth(1));
        }
        if (showOwnMarker && ownLocation != null) {
            map.addMarker(new MarkerOptions().position(ownLocation));
        }
    }

    public void moveTo(LatLng latLng) {
        AMap map = map();
        if (map != null && latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    public void centerOn(LatLng latLng) {
        moveTo(latLng);
    }

    public void setCameraEnabled(boolean enabled) {
        AMap map = map();
        if (map != null) {
            map.getUiSettings().setAllGesturesEnabled(enabled);
        }
    }

    private AMap map() {
        return mapView == null ? null : mapView.getMap();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
