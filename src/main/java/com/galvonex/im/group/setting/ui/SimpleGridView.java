package com.galvonex.im.group.setting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A grid that lays out all the cells its adapter gives, row by row at full height (it never
 * scrolls by itself), for use inside a scrolling page.
 */
public class SimpleGridView extends LinearLayout {

    public interface GridAdapter {
        View getView(int position, android.view.ViewGroup root);

        int getCount();
    }

    private int numColumns = 1;

    public SimpleGridView(Context context) {
        this(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
    }

    public void setAdapter(GridAdapter adapter) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % numColumns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(numColumns);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(adapter.getView(i, row), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
