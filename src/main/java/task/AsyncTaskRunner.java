package task;

import android.os.Handler;
import android.os.Looper;

import com.melvenix.android.network.exception.AbsException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a task's work on a background thread and hands its outcome back on the main thread. Each
 * task gets an id by which it can be cancelled; a cancelled task reports only onCancelled.
 */
public final class AsyncTaskRunner {

    /**
     * A task. Its work runs in the background (callers name that step doInBackground, onExecute or
     * run); then onSuccess, or on an AbsException the failure step (onFailure, onFail or onError),
     * runs on the main thread with the same input.
     */
    public abstract static class TaskCallback<T> {
        public void doInBackground(T input) throws AbsException {
        }

        public void onExecute(T input) throws AbsException {
        }

        public void run(T input) throws AbsException {
        }

        public void onSuccess(T input) {
        }

        public void onFailure(T input, AbsException exception) {
        }

        public void onFail(T input, AbsException exception) {
        }

        public void onError(T input, AbsException exception) {
        }

        public void success(T input) {
        }

        /** After the task ended without an error. */
        public void onComplete(T input) {
        }

        public void fail(T input, AbsException exception) {
        }

        /** After the task ends, with its error or null. */
        public void onComplete(T input, AbsException exception) {
        }

        /** Instead of the outcome, when the task was cancelled. */
        public void onCancelled(T input) {
        }
    }

    /** The running tasks by id. */
    public static final class TaskManager {
        private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();

        /** Cancels the task; the interrupt flag also interrupts work already running. */
        public void cancel(int id, boolean interrupt) {
            Future<?> future = tasks.remove(id);
            if (future != null) {
                future.cancel(interrupt);
            }
        }

        public void cancelTask(int id, boolean interrupt) {
            cancel(id, interrupt);
        }

        /** Clears the way for a new task in place of the given one, which is cancelled. */
        public void createTask(int id, boolean interrupt) {
            cancel(id, interrupt);
        }
    }

    private static final AsyncTaskRunner INSTANCE = new AsyncTaskRunner();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final TaskManager manager = new TaskManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    private AsyncTaskRunner() {
    }

    public static AsyncTaskRunner getInstance() {
        return INSTANCE;
    }

    public static AsyncTaskRunner get() {
        return INSTANCE;
    }

    public static AsyncTaskRunner instance() {
        return INSTANCE;
    }

    public TaskManager getTaskManager() {
        return manager;
    }

    public TaskManager getExecutor() {
        return manager;
    }

    public TaskManager getManager() {
        return manager;
    }

    public TaskManager getQueue() {
        return manager;
    }

    public TaskManager getPool() {
        return manager;
    }

    /** Starts the task with its input and returns its id. */
    public static <T> int execute(final T input, final TaskCallback<T> callback) {
        final int id = NEXT_ID.getAndIncrement();
        final TaskManager manager = INSTANCE.manager;
        FutureTask<Void> future = new FutureTask<>(() -> {
            AbsException failure = null;
            try {
                callback.doInBackground(input);
                callback.onExecute(input);
                callback.run(input);
            } catch (AbsException e) {
                failure = e;
            }
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            final AbsException error = failure;
            INSTANCE.main.post(() -> {
                if (manager.tasks.remove(id) == null) {
                    callback.onCancelled(input);
                    return; // cancelled
                }
                if (error == null) {
                    callback.onSuccess(input);
                    callback.success(input);
                    callback.onComplete(input);
                } else {
                    callback.onFailure(input, error);
                    callback.onFail(input, error);
                    callback.onError(input, error);
                    callback.fail(input, error);
                }
                callback.onComplete(input, error);
            });
        }, null);
        manager.tasks.put(id, future);
        INSTANCE.executor.execute(future);
        return id;
    }

    public static <T> int run(T input, TaskCallback<T> callback) {
        return execute(input, callback);
    }

    public static <T> int runTask(T input, TaskCallback<T> callback) {
        return execute(input, callback);
    }
}
