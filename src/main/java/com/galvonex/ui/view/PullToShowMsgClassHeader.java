package com.galvonex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The header above the message list: pulling it down and letting go shows the classifications.
 */
public class PullToShowMsgClassHeader extends FrameLayout implements RefreshHeader {
    private Runnable runOnReleased;

    public PullToShowMsgClassHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRunOnReleased(Runnable runnable) {
        runOnReleased = runnable;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (runOnReleased != null) {
            runOnReleased.run();
        }
    }
}
