package holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The plain row of a {@link com.galvonex.ui.common.CommonListItem}: a label on the left, a value
 * on the right, then an arrow, or a switch instead of the arrow once the row is given a checked
 * state. The callers name the value several ways (content, right text, value, text).
 */
public class SingleHolder {

    /** A row that does something destructive: the label centred in red, no arrow. */
    public static final int STYLE_DANGER = 4;

    private final TextView leftText, rightText;
    private final ImageView arrow;
    private final Switch switchView;

    public SingleHolder(LinearLayout row) {
        Context context = row.getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, 0, pad, 0);
        row.setMinimumHeight(pad * 3);
        leftText = new TextView(context);
        leftText.setTextSize(16);
        leftText.setTextColor(context.getResources().getColor(R.color.fc1));
        rightText = new TextView(context);
        rightText.setTextSize(15);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightText.setTextColor(context.getResources().getColor(R.color.fc2));
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.common_list_item_arrow);
        switchView = new Switch(context);
        switchView.setVisibility(View.GONE);
        row.addView(leftText, new LinearLayout.LayoutParams(-2, -2));
        row.addView(rightText, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(arrow, new LinearLayout.LayoutParams(-2, -2));
        row.addView(switchView, new LinearLayout.LayoutParams(-2, -2));
    }

    public void setLeftText(CharSequence text) {
        leftText.setText(text);
    }

    // ---- the value on the right

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightTextRes(int resId) {
        rightText.setText(resId);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public void setContent(CharSequence text) {
        setRightText(text);
    }

    public void setContentText(CharSequence text) {
        setRightText(text);
    }

    public void setValue(CharSequence text) {
        setRightText(text);
    }

    public void setText(CharSequence text) {
        setRightText(text);
    }

    public String getContent() {
        return getRightText();
    }

    public TextView getValueView() {
        return rightText;
    }

    public void setArrowVisibility(int visibility) {
        arrow.setVisibility(visibility);
    }

    // ---- the switch

    private void showSwitch() {
        switchView.setVisibility(View.VISIBLE);
        arrow.setVisibility(View.GONE);
    }

    public void setChecked(boolean checked) {
        showSwitch();
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        showSwitch();
        switchView.setOnCheckedChangeListener(listener);
    }

    /** Hears the user's taps on the switch (not changes made in code). */
    public void setOnSwitchClickListener(View.OnClickListener listener) {
        showSwitch();
        switchView.setOnClickListener(listener);
    }

    public void setSwitchEnabled(boolean enabled) {
        switchView.setEnabled(enabled);
    }

    public void setStyle(int style) {
        if (style == STYLE_DANGER) {
            leftText.setTextColor(Color.RED);
            leftText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
            leftText.setGravity(Gravity.CENTER);
            rightText.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        }
    }
}
