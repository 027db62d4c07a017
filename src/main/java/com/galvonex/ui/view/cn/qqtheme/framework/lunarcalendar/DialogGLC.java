package com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nbg.melvenix.client.R;

import java.util.Calendar;

/**
 * The date dialog: a {@link GregorianLunarCalendarView} with a confirm button. Confirming hands
 * the view to the listener, and the dialog closes when the listener answers true.
 */
public class DialogGLC extends Dialog {

    public interface OnDateSetListener {
        boolean onDateSet(boolean isLunar, GregorianLunarCalendarView view);
    }

    private final GregorianLunarCalendarView calendarView;
    private OnDateSetListener listener;

    public DialogGLC(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        calendarView = new GregorianLunarCalendarView(context);
        root.addView(calendarView);
        Button confirm = new Button(context);
        confirm.setId(R.id.dialog_glc_confirm);
        confirm.setText(R.string.sure);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onDateSet(calendarView.isLunar(), calendarView)) {
                    dismiss();
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public GregorianLunarCalendarView getCalendarView() {
        return calendarView;
    }

    /** Opens on today. */
    public void show(boolean isLunar) {
        Calendar today = Calendar.getInstance();
        showWithDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), isLunar);
    }

    /** Opens on a Gregorian day, month 1-based. */
    public void showWithDate(int year, int month, int day, boolean isLunar) {
        calendarView.init(year, month, day, isLunar);
        show();
    }
}
