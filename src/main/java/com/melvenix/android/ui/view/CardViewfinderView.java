package com.melvenix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nbg.melvenix.client.R;

/**
 * The card capture overlay: an upright card-shaped window (54 x 85.6) centred between the top and
 * bottom insets given by setMerger, with the preview around it dimmed. In multi mode the window is
 * narrower, leaving room for the code/card tabs.
 */
public class CardViewfinderView extends View {
    private static final float CARD_RATIO = 85.6f / 54f;
    private final Paint mask = new Paint();
    private final Paint frame = new Paint();
    private int topInset;
    private int bottomInset;
    private boolean multiMode;

    public CardViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(getResources().getColor(R.color.scan_mask));
        frame.setColor(getResources().getColor(R.color.scan_frame));
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    public void enableMultiMode() {
        multiMode = true;
        invalidate();
    }

    /** The space the title bar takes above and the bottom bar below the window. */
    public void setMerger(int top, int bottom) {
        topInset = top;
        bottomInset = bottom;
        invalidate();
    }

    /** The card window in this view's pixels; empty before the view is laid out. */
    public RectF getCropRect() {
        int w = getWidth();
        int h = getHeight() - topInset - bottomInset;
        if (w <= 0 || h <= 0) {
            return new RectF();
        }
        float width = w * (multiMode ? 0.7f : 0.8f);
        float height = width * CARD_RATIO;
        if (height > h * 0.9f) {
            height = h * 0.9f;
            width = height / CARD_RATIO;
        }
        float left = (w - width) / 2;
        float top = topInset + (h - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = getCropRect();
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, r.top, mask);
        canvas.drawRect(0, r.bottom, w, h, mask);
        canvas.drawRect(0, r.top, r.left, r.bottom, mask);
        canvas.drawRect(r.right, r.top, w, r.bottom, mask);
        canvas.drawRect(r, frame);
    }
}
