package com.galvonex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be turned off, and whose page changes can skip the animation. */
public class NoScrollViewPager extends ViewPager {
    private boolean scroll = true;
    private boolean smooth = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the user may swipe between pages. */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    /** Whether setCurrentItem animates the change. */
    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, smooth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
