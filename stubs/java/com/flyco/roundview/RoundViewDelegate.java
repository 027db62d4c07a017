/*
 * Stand-in for the flyco RoundView library's delegate: the background colour, and the colour
 * shown while pressed.
 */
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;

    RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setBackgroundPressColor(int pressColor) {
        backgroundPressColor = pressColor;
        apply();
    }

    private void apply() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(backgroundPressColor));
        background.addState(new int[0], new ColorDrawable(backgroundColor));
        view.setBackground(background);
    }
}
