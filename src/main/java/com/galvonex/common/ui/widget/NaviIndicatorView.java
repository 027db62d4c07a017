package com.galvonex.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under a pager: one hollow circle a page and a filled one that slides with the
 * scroll between them.
 */
public class NaviIndicatorView extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int radius = 6;
    private int spacing = 12;
    private float position;

    public NaviIndicatorView(Context context) {
        this(context, null);
    }

    public NaviIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2);
        ring.setColor(0xffb0b0b0);
        dot.setColor(0xff3cbaff);
    }

    public void setCirclesCounts(int count) {
        this.count = count;
        invalidate();
    }

    public void setCircleRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    /** The space between two circles. */
    public void setCircleStoken(int spacing) {
        this.spacing = spacing;
        invalidate();
    }

    /** The pager shows page position, moved on by offset (0..1) toward the next. */
    public void onPageScrolled(int position, float offset) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 2 * radius + spacing;
        float start = (getWidth() - (count * step - spacing)) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, y, radius, ring);
        }
        if (count > 0) {
            canvas.drawCircle(start + position * step, y, radius, dot);
        }
    }
}
