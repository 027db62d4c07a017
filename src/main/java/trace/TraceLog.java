package trace;

import android.util.Log;

/** The trace of what light apps asked for, in the device log. */
public final class TraceLog {
    private static final String TAG = "TraceLog";

    private TraceLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
