package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a thin line along its bottom edge.
 */
public class LineLinearLayout extends LinearLayout {
    private final Paint paint = new Paint();

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFDDDDDD);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
    }
}
