package com.melvenix.android.recordediter.ringdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A marker over the waveform that the user drags, or moves with the arrow keys when it has the
 * focus. What it is asked to do goes to its listener, which keeps the positions.
 */
public class MarkerView extends ImageView {
    public interface Listener {
        void onMarkerDown(MarkerView marker, float x);

        void onMarkerDrag(MarkerView marker, float x);

        void onMarkerDragEnd(MarkerView marker);

        void onMarkerFocus(MarkerView marker);

        /** Moves the marker back (left) by dx pixels. */
        void onMarkerMove(MarkerView marker, int dx);

        /** Moves the marker on (right) by dx pixels. */
        void onMarkerIncrement(MarkerView marker, int dx);

        void onMarkerEnter(MarkerView marker);

        void onMarkerReleased();

        void onMarkerDraw();
    }

    private Listener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        // raw positions: the marker itself moves under the finger
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                listener.onMarkerDown(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerDrag(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onMarkerDragEnd(this);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus && listener != null) {
            listener.onMarkerFocus(this);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // a marker that is shown takes the focus: the keys move it, and its listener places it
        if (changedView == this && visibility == VISIBLE && isFocusableInTouchMode()) {
            requestFocus();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            listener.onMarkerDraw();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            // a held key moves faster, up to 10 pixels a step
            int step = Math.min(10, 1 + event.getRepeatCount());
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    listener.onMarkerMove(this, step);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    listener.onMarkerIncrement(this, step);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    listener.onMarkerEnter(this);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (listener != null) {
            listener.onMarkerReleased();
        }
        return super.onKeyUp(keyCode, event);
    }
}
