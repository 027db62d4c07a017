package com.galvonex.im.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that may show a view behind it when pulled down; resetHeader hides it again.
 */
public class YZJListView extends ListView {
    private YZJRelativeLayout behindLayout;

    public YZJListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYZJRelativeLayout(YZJRelativeLayout layout) {
        behindLayout = layout;
    }

    public void resetHeader() {
        if (behindLayout != null) {
            behindLayout.setVisibility(View.GONE);
        }
        setSelection(0);
    }
}
