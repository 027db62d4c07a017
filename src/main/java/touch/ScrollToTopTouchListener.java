package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** A double tap on a title bar: the list below scrolls back to its top. */
public class ScrollToTopTouchListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_MS = 300;

    public interface Callback {
        void onScrollToTop();
    }

    /** The same callback under the name the contacts page uses. */
    public interface ScrollToTopListener extends Callback {
    }

    private Callback callback;
    private long lastTap;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(ScrollToTopListener listener) {
        setCallback(listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if (now - lastTap <= DOUBLE_TAP_MS && callback != null) {
                callback.onScrollToTop();
                lastTap = 0;
            } else {
                lastTap = now;
            }
        }
        return false;
    }
}
