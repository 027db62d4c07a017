package startup;

import java.util.ArrayList;
import java.util.List;

/**
 * Work queued to run once the home screen is up.
 */
public final class StartupTasks {
    private static final List<Runnable> TASKS = new ArrayList<>();

    private static final StartupTasks INSTANCE = new StartupTasks();

    private StartupTasks() {
    }

    public static StartupTasks getInstance() {
        return INSTANCE;
    }

    public static synchronized void add(Runnable task) {
        TASKS.add(task);
    }

    public static synchronized void run() {
        List<Runnable> tasks = new ArrayList<>(TASKS);
        TASKS.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
