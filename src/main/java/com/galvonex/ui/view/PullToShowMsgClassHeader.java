package com.galvonex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header above the message list: pulling it down and letting go shows the classifications.
 */
public class PullToShowMsgClassHeader extends FrameLayout {
    private Runnable runOnReleased;

    public PullToShowMsgClassHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRunOnReleased(Runnable runnable) {
        runOnReleased = runnable;
    }

    public void onReleased() {
        if (runOnReleased != null) {
            runOnReleased.run();
        }
    }
}
