/*
 * Stand-in for the AMap 2D map SDK's MapView (the real one fetches tiles and keys from the maker's
 * servers, which can't be had here): a plain view that draws the map's circles and markers around
 * the camera target, 1 px per 2 m, on a light background with no tiles. A tap is told to the map's
 * click listener as the place under the finger.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

public class MapView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111320;
    private static final float METRES_PER_PIXEL = 2f;
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private float x(LatLng p) {
        double dx = (p.longitude - map.target.longitude) * METRES_PER_DEGREE
                * Math.cos(Math.toRadians(map.target.latitude));
        return (float) (getWidth() / 2f + dx / METRES_PER_PIXEL);
    }

    private float y(LatLng p) {
        double dy = (p.latitude - map.target.latitude) * METRES_PER_DEGREE;
        return (float) (getHeight() / 2f - dy / METRES_PER_PIXEL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.target == null || map.clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double latitude = map.target.latitude
                    + (getHeight() / 2f - event.getY()) * METRES_PER_PIXEL / METRES_PER_DEGREE;
            double longitude = map.target.longitude + (event.getX() - getWidth() / 2f) * METRES_PER_PIXEL
                    / (METRES_PER_DEGREE * Math.cos(Math.toRadians(map.target.latitude)));
            map.clickListener.onMapClick(new LatLng(latitude, longitude));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map.target == null) {
            return;
        }
        for (CircleOptions circle : map.circles) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(70, 60, 186, 255));
            canvas.drawCircle(x(circle.getCenter()), y(circle.getCenter()),
                    (float) circle.getRadius() / METRES_PER_PIXEL, paint);
        }
        paint.setColor(Color.rgb(0xE5, 0x53, 0x3C));
        for (MarkerOptions marker : map.markers) {
            canvas.drawCircle(x(marker.getPosition()), y(marker.getPosition()), 10, paint);
        }
    }
}
