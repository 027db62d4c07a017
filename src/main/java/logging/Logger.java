package logging;

import android.util.Log;

/**
 * The app's log: each call writes one line to the Android log under the given tag.
 */
public final class Logger {
    /** Whether debug and trace lines are written; info, warnings and errors always are. */
    public static volatile boolean logEnabled = true;

    private Logger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        Log.i("Melvenix", String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i("Melvenix", String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (logEnabled) {
            Log.d("Melvenix", String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e("Melvenix", String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        if (logEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable error) {
        Log.i(tag, String.valueOf(msg), error);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
