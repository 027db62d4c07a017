package g7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor push SDK's task helper (the SDK can't be had here): runs a task on the
 * SDK's one worker thread.
 */
public final class f_2 {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private f_2() {
    }

    public static void a(Runnable task) {
        WORKER.execute(task);
    }
}
