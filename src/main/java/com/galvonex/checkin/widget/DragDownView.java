package com.galvonex.checkin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The handle under the check-in page's map: dragging it down pulls the map (moved up out of
 * sight by up to the given distance) back into view; dragging up hides it again.
 */
public class DragDownView extends FrameLayout {
    private View mapLayout;
    private int maxOffset;
    private float lastY;

    public DragDownView(Context context) {
        super(context);
    }

    public DragDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpMapView(View mapLayout, View mapContainer) {
        this.mapLayout = mapLayout;
    }

    /** How far (in pixels) the map can be pulled down. */
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mapLayout == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                // the map starts at -maxOffset and may come down to 0
                float y = Math.max(-maxOffset, Math.min(0, mapLayout.getTranslationY() + dy));
                float shift = y - mapLayout.getTranslationY();
                mapLayout.setTranslationY(y);
                setTranslationY(getTranslationY() + shift);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
