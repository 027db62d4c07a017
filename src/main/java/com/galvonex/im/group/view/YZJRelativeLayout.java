package com.galvonex.im.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The view shown behind a list when it is pulled down.
 */
public class YZJRelativeLayout extends RelativeLayout {
    public YZJRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
