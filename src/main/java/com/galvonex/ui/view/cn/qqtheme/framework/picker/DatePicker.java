package com.galvonex.ui.view.cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A wheel picker shown as a dialog: mode 0 picks year, month and day, mode 1 year and month,
 * mode 3 year and week. Months and days are answered with two digits.
 */
public class DatePicker {

    /** Answer of mode 0. */
    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** Answer of mode 1. */
    public interface OnMonthPickListener {
        void onMonthPicked(String year, String month);
    }

    /** Answer of mode 3: the year, the week's label and its number in the year. */
    public interface OnWeekPickListener {
        void onWeekPicked(String year, String week, int dateWeek);
    }

    private final Activity activity;
    private final int mode;
    private int yearStart = Calendar.getInstance().get(Calendar.YEAR);
    private int yearEnd = yearStart + 1;
    private int year = yearStart;
    private int month = 1;
    private int day = 1;
    private int week = 1;
    private int offset;
    private String title;
    private Object listener;
    private DialogInterface.OnDismissListener dismissListener;
    private Dialog dialog;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** The years offered. */
    public void setYearRange(int start, int end) {
        yearStart = start;
        yearEnd = Math.max(start, end);
    }

    /** How many rows the wheels show above and below the chosen one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The year, month (1-12) and day chosen first. */
    public void setDefaultValues(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setDefaultMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void setDefaultWeek(int year, int week) {
        this.year = year;
        this.week = week;
    }

    public void setOnPickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void setOnPickListener(OnMonthPickListener listener) {
        this.listener = listener;
    }

    public void setOnPickListener(OnWeekPickListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Shows the picker. */
    public void show() {
        LinearLayout wheels = row(activity);
        final NumberPicker years = wheel(activity, yearStart, yearEnd, year);
        wheels.addView(years);
        final NumberPicker second;
        final NumberPicker days;
        if (mode == 3) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, years.getValue());
            // a week of a year after those offered (the last days of December in week 1 of the next) is the last one offered
            second = wheel(activity, 1, calendar.getActualMaximum(Calendar.WEEK_OF_YEAR), year > yearEnd ? Integer.MAX_VALUE : week);
            days = null;
            // the weeks follow the year turned to: some years have 53
            years.setOnValueChangedListener((picker, oldValue, newValue) -> {
                calendar.set(Calendar.YEAR, newValue);
                second.setMaxValue(calendar.getActualMaximum(Calendar.WEEK_OF_YEAR));
            });
        } else {
            second = wheel(activity, 1, 12, month);
            days = mode == 0 ? wheel(activity, 1, daysOf(years.getValue(), month), day) : null;
        }
        wheels.addView(second);
        if (days != null) {
            wheels.addView(days);
            NumberPicker.OnValueChangeListener fit = (picker, oldValue, newValue) ->
                    days.setMaxValue(daysOf(years.getValue(), second.getValue()));
            years.setOnValueChangedListener(fit);
            second.setOnValueChangedListener(fit);
        }
        dialog = show(activity, title, wheels, () -> {
            String y = String.valueOf(years.getValue());
            if (mode == 3 && listener instanceof OnWeekPickListener) {
                ((OnWeekPickListener) listener).onWeekPicked(y, activity.getString(R.string.picker_week_format, second.getValue()), second.getValue());
            } else if (mode == 1 && listener instanceof OnMonthPickListener) {
                ((OnMonthPickListener) listener).onMonthPicked(y, two(second.getValue()));
            } else if (days != null && listener instanceof OnDatePickListener) {
                ((OnDatePickListener) listener).onDatePicked(y, two(second.getValue()), two(days.getValue()));
            }
        });
        dialog.setOnDismissListener(dismissListener);
    }

    static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static String two(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    static NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /** A dialog with the title, the wheels and the cancel and OK buttons; OK runs onOk first. */
    static Dialog show(Context context, String title, ViewGroup wheels, final Runnable onOk) {
        final Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = row(context);
        Button cancel = new Button(context);
        cancel.setId(R.id.picker_cancel);
        cancel.setText(R.string.picker_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(context);
        ok.setId(R.id.picker_ok);
        ok.setText(R.string.picker_ok);
        ok.setOnClickListener(v -> {
            onOk.run();
            dialog.dismiss();
        });
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(ok);
        content.addView(top);
        content.addView(wheels);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }
}
