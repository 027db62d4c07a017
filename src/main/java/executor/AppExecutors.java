package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread pool.
 */
public final class AppExecutors {
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);

    private AppExecutors() {
    }

    public static ExecutorService background() {
        return BACKGROUND;
    }
}
