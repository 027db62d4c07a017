package backgroundpool;

import java.util.concurrent.ExecutorService;

import executor.AppExecutors;

/**
 * The app's background executor.
 */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static ExecutorService get() {
        return AppExecutors.background();
    }
}
