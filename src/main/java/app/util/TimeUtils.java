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

    /** A "yyyy-MM-dd HH:mm:ss" time; null when it is empty or unreadable. */
    public static Date parseTime(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The day of the date: the "today" text for today, else "yyyy-MM-dd"; "" for none. */
    public static String formatDayLabel(Date date) {
        if (date == null) {
            return "";
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))) {
            return ResourceUtils.getStringRes(com.nbg.melvenix.client.R.string.todonotice_title_time_today);
        }
        return day;
    }

    /** The time of day, "HH:mm"; "" for none. */
    public static String formatTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /** The day of the week of the date, in the app's language (Chinese). */
    public static String formatWeekDay(Date date) {
        return new SimpleDateFormat("EEEE", Locale.CHINESE).format(date);
    }
}
