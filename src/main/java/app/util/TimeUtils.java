package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts shown on the screens.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The day of the week of the date, in the app's language (Chinese). */
    public static String formatWeekDay(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINESE).format(date);
    }
}
