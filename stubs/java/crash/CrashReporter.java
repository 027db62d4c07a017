package crash;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting service (a host service that can't be had here): nothing is
 * reported; init only notes in the log that reporting is off.
 */
public final class CrashReporter {

    private CrashReporter() {
    }

    public static void init(Context context) {
        Log.i("CrashReporter", "crash reporting is not available on this host");
    }
}
