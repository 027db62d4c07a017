package gesture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports two taps within 300 ms on a view.
 */
public class DoubleClickDetector implements View.OnTouchListener {
    static final long INTERVAL = 300;

    public interface Listener {
        void onDoubleClick();
    }

    private Listener listener;
    private long lastDown;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastDown > 0 && now - lastDown < INTERVAL) {
                lastDown = 0;
                if (listener != null) {
                    listener.onDoubleClick();
                }
            } else {
                lastDown = now;
            }
        }
        return false;
    }
}
