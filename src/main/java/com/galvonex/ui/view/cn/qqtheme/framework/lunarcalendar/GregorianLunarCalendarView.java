package com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Picks a day with three wheels (year, month, day), either as a Gregorian date or as a lunar one;
 * the line below shows the other form of the day picked. Whatever the mode, the day is read back
 * as a Gregorian {@link Calendar} through {@link #getCalendarData()}.
 */
public class GregorianLunarCalendarView extends LinearLayout {
    static final int MIN_YEAR = 1901;
    static final int MAX_YEAR = 2099;

    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private final TextView otherForm;
    private boolean lunar;
    /** The lunar day shown lies in its year's leap month (the wheels offer the common months only). */
    private boolean leap;

    public GregorianLunarCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout wheels = new LinearLayout(context);
        yearPicker = wheel(wheels, MIN_YEAR, MAX_YEAR);
        monthPicker = wheel(wheels, 1, 12);
        dayPicker = wheel(wheels, 1, 31);
        addView(wheels);
        otherForm = new TextView(context);
        addView(otherForm);
        NumberPicker.OnValueChangeListener change = (picker, oldValue, newValue) -> {
            leap &= picker == dayPicker;
            update();
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        dayPicker.setOnValueChangedListener(change);
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        parent.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows a Gregorian day (month 1-based) in the given mode. */
    public void init(int year, int month, int day, boolean isLunar) {
        lunar = isLunar;
        if (isLunar) {
            ChineseCalendar c = new ChineseCalendar(year, month - 1, day);
            yearPicker.setValue(c.getLunarYear());
            monthPicker.setValue(c.getLunarMonth() + 1);
            leap = c.isLeapMonth();
            dayPicker.setMaxValue(30);
            dayPicker.setValue(c.getLunarDay());
        } else {
            yearPicker.setValue(year);
            monthPicker.setValue(month);
            dayPicker.setValue(day);
        }
        update();
    }

    public boolean isLunar() {
        return lunar;
    }

    /** Sets the wheels; month and day as shown (1-based), in the view's mode. */
    public void setPicked(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setValue(day);
        update();
    }

    private void update() {
        if (!lunar) {
            int days = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, 1)
                    .getActualMaximum(Calendar.DAY_OF_MONTH);
            dayPicker.setMaxValue(days);
        } else {
            dayPicker.setMaxValue(ChineseCalendar.monthLength(yearPicker.getValue(), monthPicker.getValue() - 1, leap));
        }
        Calendar day = getCalendarData().getCalendar();
        if (lunar) {
            otherForm.setText(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月"
                    + day.get(Calendar.DATE) + "日");
        } else {
            otherForm.setText(new ChineseCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                    day.get(Calendar.DATE)).getLunarDetailString());
        }
    }

    public CalendarData getCalendarData() {
        Calendar calendar = lunar
                ? ChineseCalendar.fromLunar(yearPicker.getValue(), monthPicker.getValue() - 1, leap, dayPicker.getValue())
                : new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return new CalendarData(calendar);
    }

    /** The day picked. */
    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
