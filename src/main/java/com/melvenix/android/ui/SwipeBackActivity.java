package com.melvenix.android.ui;

import android.view.MotionEvent;

/**
 * A title-bar screen that the user closes by swiping right from its left edge: a touch that
 * starts within the edge and ends more than a third of the screen's width further right
 * finishes it.
 */
public class SwipeBackActivity extends MelveNixFragmentActivity {

    private float downX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getResources().getDisplayMetrics().widthPixels;
        float edge = 24 * getResources().getDisplayMetrics().density;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX() <= edge ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downX >= 0) {
            boolean swiped = ev.getX() - downX > width / 3f;
            downX = -1;
            if (swiped) {
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
