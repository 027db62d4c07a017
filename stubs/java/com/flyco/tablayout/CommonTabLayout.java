/*
 * Stand-in for the flyco TabLayout library (not served here): a row of tabs made from tab
 * entities, the current one drawn in the accent colour.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {
    private final TabStrip strip;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new TabStrip(context, attrs);
        addView(strip);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity tab : tabs) {
            titles.add(tab.getTabTitle());
        }
        strip.setTitles(titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.setOnTabSelectListener(listener);
    }

    public int getCurrentTab() {
        return strip.getCurrentTab();
    }

    public void setCurrentTab(int position) {
        strip.setCurrentTab(position);
    }
}
