package com.melvenix.android.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import java.util.List;

/**
 * A list of choices that slides up from the bottom of the screen. A tap hands the listener the
 * choice (its string resource id, or its index when the choices are texts); the listener closes
 * the dialog when it wants.
 */
public class DialogBottom extends AlertDialog {

    public interface ItemClickListener {
        /** value: the string resource id of the choice. */
        void onItemClick(int value);
    }

    public interface OnItemClickListener extends ItemClickListener {
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final LinearLayout list;

    public DialogBottom(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getResources().getColor(R.color.fc6));
    }

    private TextView row(CharSequence text, View.OnClickListener click) {
        TextView v = new TextView(getContext());
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(16);
        v.setTextColor(getContext().getResources().getColor(R.color.fc1));
        v.setText(text);
        v.setOnClickListener(click);
        list.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /** Shows the choices, given as string resource ids. */
    public void showItems(List<Integer> items, final ItemClickListener listener) {
        list.removeAllViews();
        for (final Integer resId : items) {
            row(getContext().getString(resId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(resId);
                    }
                }
            });
        }
        showAtBottom();
    }

    /** Shows the choices, given as texts. */
    public void showItems(List<String> items, final OnItemSelectedListener listener) {
        list.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            row(items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            });
        }
        showAtBottom();
    }

    private void showAtBottom() {
        show();
        if (list.getParent() == null) {
            setContentView(list);
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
