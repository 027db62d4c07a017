package thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared pool for short background work. */
public final class ThreadPoolHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolHelper() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
