/*
 * Installs AssetTzdbLoader as the ThreeTen Backport rules initializer at most once per process;
 * start makes the same call for an Application. ZoneRulesInitializer.setInitializer throws
 * IllegalStateException once zone rules have been used, so this must run before any zone lookup.
 */
package timezone;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.zone.ZoneRulesInitializer;

public final class TzdbInitializer {
    // Guards against registering the asset-backed rules more than once.
    private static final AtomicBoolean initialized = new AtomicBoolean();

    public static void start(Application application) {
        initialize(application);
    }

    public static void initialize(Context context) {
        // getAndSet lets only the first caller, on any thread, install the loader; later calls do
        // nothing, even with another context.
        if (!initialized.getAndSet(true)) {
            ZoneRulesInitializer.setInitializer(new AssetTzdbLoader(context));
        }
    }
}
