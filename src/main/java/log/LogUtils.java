/*
 * Forwards tagged messages to android.util.Log at info or error level; the format variants turn
 * each {} into %s and fill it from the arguments with String.format in an English locale.
 */
package log;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

public class LogUtils {

    private static <T> String formatMessage(String format, T[] args) {
        try {
            format = format.replaceAll("\\{\\}", "%s");
            format = String.format(Locale.ENGLISH, format, args);
        } catch (PatternSyntaxException | IllegalFormatException e) {
            // A bad format never throws: e.g. "a {} b {}" with one argument fails String.format,
            // and the logged text becomes this prefix plus the exception message.
            format = "log message error : " + e.getMessage();
        }
        return format;
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static <T> void logInfoFormat(String tag, String msg, T... args) {
        if (msg != null) {
            Log.i(tag, formatMessage(msg, args));
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static <T> void logErrorFormat(String tag, String msg, T... args) {
        if (msg != null) {
            Log.e(tag, formatMessage(msg, args));
        }
    }
}
