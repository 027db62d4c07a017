package subscription;

import com.galvonex.utils.ConfigLoader;
import com.galvonex.utils.ConfigTask;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the device configuration current for a screen: a subscription reads the kept identity
 * (making what is missing) and applies it to the user agent on the given scheduler. A new
 * subscription replaces the one before.
 */
public enum SubscriptionHelper {
    INSTANCE;

    private Disposable current;

    public synchronized Disposable subscribe(final ConfigLoader loader, Scheduler scheduler) {
        if (current != null) {
            current.dispose();
        }
        current = scheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                loader.load(false, false, ConfigTask::apply);
            }
        });
        return current;
    }
}
