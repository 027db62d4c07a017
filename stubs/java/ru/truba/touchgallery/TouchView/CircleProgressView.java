/*
 * Stand-in for the TouchGallery library's download indicator (not served here): a ring that fills
 * clockwise with the progress, 0 to 100.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
        paint.setColor(Color.GRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
