/*
 * Stand-in for the flyco TabLayout library (not served here): the tabs of a ViewPager, one title
 * a page; turning the pager moves the current tab along and scrolls it into view.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;

public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip strip;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new TabStrip(context, attrs);
        addView(strip);
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        strip.setTitles(Arrays.asList(titles));
        strip.setCurrentTab(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.setOnTabSelectListener(listener);
    }

    public int getCurrentTab() {
        return strip.getCurrentTab();
    }

    /** Makes the tab current and scrolls it into view. */
    public void setCurrentTab(int position) {
        strip.setCurrentTab(position);
        if (strip.getChildAt(position) != null) {
            smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
        }
    }
}
