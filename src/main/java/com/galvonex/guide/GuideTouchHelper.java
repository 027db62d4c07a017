package com.galvonex.guide;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's swipe between its pages. A drag sideways moves the current page by the dragged
 * share of the view's width (the rate, -1 to 1); let go past a fifth of the width, the next or
 * the previous page becomes current. Each move is told to the attached helpers and the progress
 * listener as the current page and the rate.
 */
public class GuideTouchHelper {

    public interface OnPositionListener {
        /** The touch view is laid out: its width and height. */
        void onPosition(int width, int height);
    }

    public interface OnProgressListener {
        void onProgress(int progress, float rate);
    }

    /** What a helper that follows the pages is told. */
    public interface OnPageListener {
        void onPage(int page, float rate);
    }

    private static final float TURN_RATE = 0.2f;

    private final View touchView;
    private final List<OnPageListener> pageListeners = new ArrayList<>();
    private OnProgressListener progressListener;
    private int pageCount = 1;
    private int currentPage;
    private boolean touchEnabled = true;
    private boolean moving;
    private float downX;
    private float rate;

    public GuideTouchHelper(final View touchView, final OnPositionListener positionListener) {
        this.touchView = touchView;
        touchView.post(new Runnable() {
            @Override
            public void run() {
                positionListener.onPosition(touchView.getWidth(), touchView.getHeight());
            }
        });
    }

    public GuideTouchHelper setPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public GuideTouchHelper setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public void addOnPageListener(OnPageListener listener) {
        pageListeners.add(listener);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Takes the touches of the view and shows the first page. */
    @SuppressLint("ClickableViewAccessibility")
    public void start() {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
        setCurrentPage(currentPage);
    }

    private boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                rate = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = Math.max(1, touchView.getWidth());
                rate = Math.max(-1f, Math.min(1f, (downX - event.getX()) / width));
                // no page before the first or after the last
                if ((currentPage == 0 && rate < 0) || (currentPage == pageCount - 1 && rate > 0)) {
                    rate = 0;
                }
                moving = rate != 0;
                dispatch(currentPage, rate);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int page = currentPage;
                if (rate > TURN_RATE) {
                    page++;
                } else if (rate < -TURN_RATE) {
                    page--;
                }
                moving = false;
                rate = 0;
                setCurrentPage(page);
                return true;
            default:
                return false;
        }
    }

    public void setCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(pageCount - 1, page));
        dispatch(currentPage, 0);
    }

    private void dispatch(int page, float rate) {
        for (OnPageListener listener : new ArrayList<>(pageListeners)) {
            listener.onPage(page, rate);
        }
        if (progressListener != null) {
            progressListener.onProgress(page, rate);
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        if (!enabled) {
            moving = false;
        }
    }

    /** The guide has run to its end: the last page is the current one. */
    public void complete() {
        moving = false;
        currentPage = pageCount - 1;
    }

    public boolean isMoving() {
        return moving;
    }

    public void destroy() {
        touchView.setOnTouchListener(null);
        pageListeners.clear();
        progressListener = null;
    }
}
