package oj;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a time as the server sends it (a "yyyy-MM-dd HH:mm:ss" text or epoch milliseconds) into
 * the "yyyy-MM-dd HH:mm:ss" text that the list rows format; anything else comes back as given.
 */
public final class TimeConverter {
    private TimeConverter() {
    }

    public static String convert(String time) {
        if (time == null || !time.matches("\\d{10,}")) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(time)));
    }
}
