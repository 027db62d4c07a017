package picker;

import android.app.DatePickerDialog;
import android.content.Context;

/** The date picker of the profile rows: year, 0-based month and day, handed to the listener. */
public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
