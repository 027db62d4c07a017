/*
 * Stand-in for the flyco TabLayout library (not served here): the row of tab titles that both of
 * its layouts show. The current tab is drawn in the accent colour; a tap makes a tab current and
 * tells the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

class TabStrip extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#3cbaff");
    private static final int NORMAL = Color.parseColor("#666666");

    private int currentTab;
    private OnTabSelectListener listener;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(NO_ID); // the layout's attributes, not its id: two views of one id clash when a turned screen is restored
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    void setTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(24, 8, 24, 8);
            tab.setOnClickListener(v -> onTap(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, titles.size() - 1)));
    }

    private void onTap(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    int getCurrentTab() {
        return currentTab;
    }

    void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
        }
    }
}
