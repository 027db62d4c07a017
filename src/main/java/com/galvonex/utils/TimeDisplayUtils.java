package com.galvonex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.TimeUtils;

/**
 * The short time text of a list row from a "yyyy-MM-dd HH:mm:ss" time: "HH:mm" today, "MM-dd"
 * earlier this year, "yyyy-MM-dd" before; an empty or unreadable time gives "".
 */
public final class TimeDisplayUtils {
    private TimeDisplayUtils() {
    }

    public static String format(String time) {
        Date date = TimeUtils.parseTime(time);
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
