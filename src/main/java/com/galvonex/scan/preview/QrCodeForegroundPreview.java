package com.galvonex.scan.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nbg.melvenix.client.R;

/**
 * The code scan overlay: dims the camera preview around a centred square and frames the square.
 */
public class QrCodeForegroundPreview extends View {
    private final Paint mask = new Paint();
    private final Paint frame = new Paint();

    public QrCodeForegroundPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(getResources().getColor(R.color.scan_mask));
        frame.setColor(getResources().getColor(R.color.scan_frame));
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        canvas.drawRect(0, 0, w, top, mask);
        canvas.drawRect(0, top + side, w, h, mask);
        canvas.drawRect(0, top, left, top + side, mask);
        canvas.drawRect(left + side, top, w, top + side, mask);
        canvas.drawRect(left, top, left + side, top + side, frame);
    }
}
