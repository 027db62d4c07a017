package com.melvenix.android.recordediter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The live level of a recording: one bar for each volume that it is given, newest on the right,
 * older ones moving left.
 */
public class WaveView extends View {
    /** The loudest volume: the square root of the largest 16-bit sample. */
    private static final int MAX_VOLUME = 181;
    private final int[] volumes = new int[64];
    private int count;
    private final Paint paint = new Paint();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2E, 0x7C, 0xF6));
    }

    public void setVolume(int volume) {
        volumes[count % volumes.length] = Math.min(MAX_VOLUME, Math.max(0, volume));
        count++;
        invalidate();
    }

    public void reset() {
        count = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float bar = getWidth() / (float) volumes.length;
        int middle = getHeight() / 2;
        int shown = Math.min(count, volumes.length);
        for (int i = 0; i < shown; i++) {
            int volume = volumes[(count - 1 - i) % volumes.length];
            float half = Math.max(1, volume * (middle - 1) / (float) MAX_VOLUME);
            float right = getWidth() - i * bar;
            canvas.drawRect(right - bar * 0.6f, middle - half, right, middle + half, paint);
        }
    }
}
