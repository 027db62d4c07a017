/*
 * Static helpers that open the focus-push dialogs and return them, so the caller can keep the
 * reference for later cleanup. The time picker reports a choice through TimeSetListener, passing
 * the raw hour and minute together with a string built by FocusPushUtils.formatTime.
 */
package com.galvonex.ui.activity.focuspush;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import app.util.ActivityUtils;

import java.util.Calendar;

import focuspush.FocusPushUtils;

import com.galvonex.ui.activity.focuspush.dialog.FocusPushDialog;

public class FocusPushDialogHelper {
    public interface TimeSetListener{
       void onTimeSet2(int hour,int minute,String time);
    }
    public static FocusPushDialog showFocusPushDialog(Context activity, FocusPushDialog.SelectListener listener) {
        // If the context is a finishing activity, no dialog is shown and null is returned, so
        // callers must handle null.
        if (ActivityUtils.isActivityFinishing(activity)) {
            return null;
        }
        FocusPushDialog dialog = new FocusPushDialog(activity, listener);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    public static Dialog showTimePicker(Context context, TimeSetListener listener) {
        // The picker opens at the current clock time and, because of the final true argument, in
        // 24-hour mode.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        Dialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String time = FocusPushUtils.formatTime(hourOfDay, minute);
                if (listener!=null){
                    listener.onTimeSet2(hourOfDay,minute,time);
                }
            }
        }, hourOfDay, minute, true) {
            @Override
            protected void onStop() {
                // Intentionally empty: skips the default onStop handling of TimePickerDialog.
            }
        };
        dialog.show();
        return dialog;
    }



}
