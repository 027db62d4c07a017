package common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one fetch after a delay; scheduling again replaces the pending one.
 */
public class FetchScheduler {

    public interface Callback {
        void onTick(long remaining);

        void onFire();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void schedule(long delay, final Callback callback) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onFire();
            }
        };
        callback.onTick(delay);
        handler.postDelayed(pending, delay);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
