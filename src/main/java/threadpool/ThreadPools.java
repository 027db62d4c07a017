package threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named thread pools.
 */
public final class ThreadPools {
    private ThreadPools() {
    }

    /** One thread, named by the pattern (%d is its number). */
    public static ExecutorService newSingleThread(final String namePattern) {
        final AtomicInteger count = new AtomicInteger();
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, String.format(namePattern, count.incrementAndGet()));
            t.setDaemon(true);
            return t;
        });
    }
}
