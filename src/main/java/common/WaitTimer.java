package common;

import android.os.CountDownTimer;

/** Counts down once, telling the listener each second and at the end; cancel stops it. */
public class WaitTimer {

    public interface Listener {
        void onTick(long remaining);

        void onFinish();
    }

    private CountDownTimer timer;

    public void start(long millis, final Listener listener) {
        cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
