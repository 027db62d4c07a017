package textwatch;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells its listener of each change at once, and of the text once typing has paused for the delay.
 */
public class DelayedTextWatcher implements TextWatcher {

    public interface Listener {
        void onTextChanged(String text);

        void onDelayedTextChanged(String text);
    }

    private final long delay;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String latest = "";
    private final Runnable fire = new Runnable() {
        @Override
        public void run() {
            listener.onDelayedTextChanged(latest);
        }
    };

    public DelayedTextWatcher(long delay, Listener listener) {
        this.delay = delay;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        latest = s.toString();
        listener.onTextChanged(latest);
        handler.removeCallbacks(fire);
        handler.postDelayed(fire, delay);
    }
}
