package com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Gregorian day together with its day in the Chinese lunar calendar, worked out by the
 * platform's ICU calendar. The month given and read is 0-based, as in {@link Calendar}.
 */
public class ChineseCalendar {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String DIGITS = "一二三四五六七八九十";
    /** ICU's Chinese extended year of Gregorian year 0. */
    private static final int EPOCH_OFFSET = 2637;

    private final android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar();

    public ChineseCalendar(int year, int month, int day) {
        lunar.setTimeInMillis(new GregorianCalendar(year, month, day).getTimeInMillis());
    }

    /** The Gregorian day of a lunar date: lunarMonth 0-based, in a leap month or not. */
    public static Calendar fromLunar(int lunarYear, int lunarMonth, boolean leap, int lunarDay) {
        android.icu.util.ChineseCalendar c = new android.icu.util.ChineseCalendar();
        c.clear();
        c.set(android.icu.util.Calendar.EXTENDED_YEAR, lunarYear + EPOCH_OFFSET);
        c.set(android.icu.util.Calendar.MONTH, lunarMonth);
        c.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
        c.set(android.icu.util.Calendar.DATE, lunarDay);
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(c.getTimeInMillis());
        return result;
    }

    /** The days of a lunar month (29 or 30): lunarMonth 0-based, in a leap month or not. */
    public static int monthLength(int lunarYear, int lunarMonth, boolean leap) {
        android.icu.util.ChineseCalendar c = new android.icu.util.ChineseCalendar();
        c.setTimeInMillis(fromLunar(lunarYear, lunarMonth, leap, 1).getTimeInMillis());
        return c.getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH);
    }

    public int getLunarYear() {
        return lunar.get(android.icu.util.Calendar.EXTENDED_YEAR) - EPOCH_OFFSET;
    }

    public int getLunarMonth() {
        return lunar.get(android.icu.util.Calendar.MONTH);
    }

    public boolean isLeapMonth() {
        return lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public int getLunarDay() {
        return lunar.get(android.icu.util.Calendar.DATE);
    }

    /** For example "庚午年二月十一", or "甲申年闰二月初一" in a leap month. */
    public String getLunarDetailString() {
        int cycle = lunar.get(android.icu.util.Calendar.YEAR) - 1;
        return "" + STEMS.charAt(cycle % 10) + BRANCHES.charAt(cycle % 12) + "年"
                + (isLeapMonth() ? "闰" : "") + MONTHS[getLunarMonth()] + "月" + dayName(getLunarDay());
    }

    static String dayName(int day) {
        if (day == 10 || day == 20 || day == 30) {
            return (day == 10 ? "初" : day == 20 ? "二" : "三") + "十";
        }
        return TENS[day / 10] + DIGITS.charAt(day % 10 - 1);
    }
}
