package com.galvonex.ui.view.cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * A dialog of five wheels, year, month, day, hour and minute (in steps of minuteStep), answering
 * the picked time as two-digit strings (four for the year).
 */
public class DateTimePickerDialog extends Dialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(String year, String month, String day, String hour, String minute);
    }

    private final Activity activity;
    private final int yearStart;
    private final int yearEnd;
    private int textColor = 0xFF333333;
    private int dividerColor = 0xFFDDDDDD;
    private int cancelColor = 0xFF333333;
    private int topBackgroundColor = 0xFFF5F5F5;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int minuteStep = 1;
    private int offset;
    private CharSequence title;
    private OnDateTimeSetListener listener;

    /** mode is the kind of wheels: 1, the only one used, is date and time. */
    public DateTimePickerDialog(Activity activity, int mode, int yearStart, int yearEnd) {
        super(activity);
        this.activity = activity;
        this.yearStart = yearStart;
        this.yearEnd = Math.max(yearStart, yearEnd);
        this.year = yearStart;
        this.month = 0;
        this.day = 1;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setCancelColor(int color) {
        cancelColor = color;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    /** month is zero-based, as Calendar gives it. */
    public void setDefaultValues(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public void setMinuteStep(int step) {
        minuteStep = Math.max(1, Math.min(30, step));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = DatePicker.row(activity);
        top.setBackgroundColor(topBackgroundColor);
        Button cancel = new Button(activity);
        cancel.setId(R.id.picker_cancel);
        cancel.setText(R.string.picker_cancel);
        cancel.setTextColor(cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(activity);
        ok.setId(R.id.picker_ok);
        ok.setText(R.string.picker_ok);
        top.addView(cancel);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(ok);
        content.addView(top);
        View divider = new View(activity);
        divider.setBackgroundColor(dividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = DatePicker.row(activity);
        final NumberPicker years = DatePicker.wheel(activity, yearStart, yearEnd, year);
        final NumberPicker months = DatePicker.wheel(activity, 1, 12, month + 1);
        final NumberPicker days = DatePicker.wheel(activity, 1, DatePicker.daysOf(years.getValue(), months.getValue()), day);
        final NumberPicker hours = DatePicker.wheel(activity, 0, 23, hour);
        final String[] minuteLabels = new String[(59 / minuteStep) + 1];
        for (int i = 0; i < minuteLabels.length; i++) {
            minuteLabels[i] = DatePicker.two(i * minuteStep);
        }
        final NumberPicker minutes = DatePicker.wheel(activity, 0, minuteLabels.length - 1, minute / minuteStep);
        minutes.setDisplayedValues(minuteLabels);
        NumberPicker.OnValueChangeListener fit = (picker, oldValue, newValue) ->
                days.setMaxValue(DatePicker.daysOf(years.getValue(), months.getValue()));
        years.setOnValueChangedListener(fit);
        months.setOnValueChangedListener(fit);
        for (NumberPicker wheel : new NumberPicker[]{years, months, days, hours, minutes}) {
            wheel.setTextColor(textColor);
            wheels.addView(wheel);
        }
        content.addView(wheels);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateTimeSet(String.valueOf(years.getValue()), DatePicker.two(months.getValue()),
                        DatePicker.two(days.getValue()), DatePicker.two(hours.getValue()), minuteLabels[minutes.getValue()]);
            }
            dismiss();
        });
        setContentView(content);
        super.show();
    }
}
