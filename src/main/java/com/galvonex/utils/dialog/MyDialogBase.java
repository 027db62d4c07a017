package com.galvonex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The app's dialog: an optional icon, title, message and input box over one or two buttons.
 * A button first closes the dialog and then calls its listener with the button as the view; when
 * there is an input box, the button's tag holds the text typed (a String).
 */
public class MyDialogBase extends Dialog {

    /** What a dialog button does; onClick gets the button. */
    public interface DialogClickListener {
        void onClick(View view);
    }

    /** The same, under the other names the callers use. */
    public interface OnButtonClickListener extends DialogClickListener {
    }

    public interface OnDialogClickListener extends DialogClickListener {
    }

    protected final ImageView iconView;
    protected final TextView titleView, messageView, leftBtn, rightBtn;
    protected final EditText inputView;

    public MyDialogBase(Context context) {
        super(context, R.style.MyDialogStyle);
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.mydialog_bg);
        root.setMinimumWidth(dp(context, 280));
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(pad, pad, pad, pad);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(context.getResources().getColor(R.color.fc1));
        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(context.getResources().getColor(R.color.fc2));
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        for (View v : new View[]{iconView, titleView, messageView, inputView}) {
            v.setVisibility(View.GONE);
            body.addView(v);
        }
        root.addView(body);
        View line = new View(context);
        line.setBackgroundColor(context.getResources().getColor(R.color.dividing_line));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        leftBtn = button(context);
        rightBtn = button(context);
        rightBtn.setTextColor(context.getResources().getColor(R.color.fc5));
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static int dp(Context context, int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView button(Context context) {
        TextView b = new TextView(context);
        b.setGravity(Gravity.CENTER);
        b.setTextSize(16);
        b.setTextColor(context.getResources().getColor(R.color.fc1));
        b.setVisibility(View.GONE);
        return b;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        setText(titleView, title);
    }

    public void setMessage(CharSequence message) {
        setText(messageView, message);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
        iconView.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
    }

    /** Shows the input box with a hint and the text to start from. */
    public void setInput(String hint, String text) {
        inputView.setVisibility(View.VISIBLE);
        inputView.setHint(hint);
        inputView.setText(text);
        inputView.setSelection(inputView.getText().length());
    }

    public EditText getInputView() {
        return inputView;
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    /** The left (or only) button; a null text hides it. */
    public void setLeftButton(CharSequence text, DialogClickListener listener) {
        bind(leftBtn, text, listener);
    }

    public void setRightButton(CharSequence text, DialogClickListener listener) {
        bind(rightBtn, text, listener);
    }

    private void bind(final TextView button, CharSequence text, final DialogClickListener listener) {
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputView.getVisibility() == View.VISIBLE) {
                    v.setTag(getInputText());
                }
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public TextView getLeftButton() {
        return leftBtn;
    }

    public TextView getRightButton() {
        return rightBtn;
    }
}
