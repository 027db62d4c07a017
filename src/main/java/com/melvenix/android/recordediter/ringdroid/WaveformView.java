package com.melvenix.android.recordediter.ringdroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Shows a SoundFile's loudness, one frame a pixel, scrolled by an offset, with the play head. In
 * edit mode the frames between the start and end positions (what a cut keeps) stand out from the
 * rest. Touches and flings go to the listener, which scrolls the view.
 */
public class WaveformView extends View {
    public interface Listener {
        void onScrollStart(float x);

        void onScroll(float x);

        void onScrollEnd();

        void onFling(float velocity);

        /** Called after each drawing, so the listener can go on moving what still moves. */
        void onWaveformLayout();
    }

    private final Paint kept = paint(Color.rgb(0x2E, 0x7C, 0xF6));
    private final Paint dropped = paint(Color.rgb(0xC8, 0xC8, 0xC8));
    private final Paint playhead = paint(Color.rgb(0xF5, 0x6C, 0x2B));
    private final GestureDetector gestures;
    private Listener listener;
    private SoundFile soundFile;
    private int maxGain = 1;
    private int start;
    private int end;
    private int offset;
    private int playback = -1;
    private boolean edit;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onFling(velocityX);
                }
                return true;
            }
        });
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(1);
        return paint;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        maxGain = 1;
        for (int gain : soundFile.getFrameGains()) {
            maxGain = Math.max(maxGain, gain);
        }
        invalidate();
    }

    public boolean isInitialized() {
        return soundFile != null;
    }

    /** The last position: the number of frames. */
    public int maxPos() {
        return soundFile == null ? 0 : soundFile.getNumFrames();
    }

    private double framesPerSecond() {
        return soundFile == null ? 1 : soundFile.getSampleRate() / (double) soundFile.getSamplesPerFrame();
    }

    public int secondsToPixels(double seconds) {
        return (int) (seconds * framesPerSecond() + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return secondsToPixels(seconds);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / framesPerSecond();
    }

    public int millisToPixels(int millis) {
        return secondsToPixels(millis / 1000.0);
    }

    public int pixelsToMillis(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    /** Seconds with two decimals, e.g. "12.34". */
    public static String formatTime(double seconds) {
        return String.format(Locale.US, "%.2f", seconds);
    }

    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    /** The play head's position, -1 for none. */
    public void setPlayback(int pos) {
        playback = pos;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestures.onTouchEvent(event)) {
            return true;
        }
        if (listener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onScroll(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onScrollEnd();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile != null) {
            int width = getMeasuredWidth();
            int middle = getMeasuredHeight() / 2;
            int[] gains = soundFile.getFrameGains();
            for (int x = 0; x < width && offset + x < gains.length; x++) {
                int frame = offset + x;
                if (frame < 0) {
                    continue;
                }
                int half = gains[frame] * (middle - 1) / maxGain;
                Paint paint = edit && (frame < start || frame >= end) ? dropped : kept;
                canvas.drawLine(x, middle - half - 1, x, middle + half + 1, paint);
            }
            if (playback >= offset && playback < offset + width) {
                canvas.drawLine(playback - offset, 0, playback - offset, getMeasuredHeight(), playhead);
            }
        }
        if (listener != null) {
            listener.onWaveformLayout();
        }
    }
}
