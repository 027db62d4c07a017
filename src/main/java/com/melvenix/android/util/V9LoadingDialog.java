package com.melvenix.android.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/** The app's loading dialog: a spinner with a line of text under it (hidden when empty). */
public class V9LoadingDialog extends Dialog {

    private final TextView messageView;

    public V9LoadingDialog(Context context) {
        this(context, R.style.v9DialogStyle);
    }

    public V9LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundResource(R.drawable.v9_loading_bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(context.getResources().getColor(R.color.fc6));
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }

    public String getMessage() {
        return messageView.getText().toString();
    }
}
