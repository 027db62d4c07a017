package audio;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Hands the recording's buffers to their listener on the main thread, away from the read loop.
 */
final class AudioTaskDispatcher implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
