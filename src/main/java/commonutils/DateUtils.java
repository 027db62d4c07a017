package commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates for display.
 */
public final class DateUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm";
    /** Time stamps in the log. */
    public static final String LOG_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    /** The time printed on a check-in photo's watermark. */
    public static final String WATERMARK_PATTERN = "yyyy-MM-dd HH:mm";

    private DateUtils() {
    }

    /** Today's weekday, in the app's language as the check-in page's header names it. */
    public static String getWeekDay() {
        return app.util.TimeUtils.formatWeekDay(new Date());
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
