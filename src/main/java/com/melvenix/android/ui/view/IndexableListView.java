package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list with an index bar (the sections of its adapter, a SectionIndexer) down its right edge:
 * touching a letter jumps to that section. The bar exists once fast scroll is enabled.
 */
public class IndexableListView extends ListView {

    private IndexScroller mScroller;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the index bar on or off (the platform's own fast scroll stays off). */
    @Override
    public void setFastScrollEnabled(boolean enabled) {
        if (enabled) {
            if (mScroller == null) {
                mScroller = new IndexScroller(this);
            }
        } else {
            mScroller = null;
        }
        invalidate();
    }

    /** The index bar, or null while fast scroll is off. */
    public IndexScroller getmScroller() {
        return mScroller;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mScroller != null && mScroller.contains(ev.getX())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
