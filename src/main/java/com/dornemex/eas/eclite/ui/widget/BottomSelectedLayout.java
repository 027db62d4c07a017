package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The bar under a member picker: its confirm button reads the config's plain text while nothing
 * is picked, and the config's format with the count once something is.
 */
public class BottomSelectedLayout extends LinearLayout {

    /** The texts of the confirm button: plain, and a format taking the picked count. */
    public static class BottomSelectedConfig {
        public final int confirmTextRes;
        public final int confirmFormatRes;

        public BottomSelectedConfig(int confirmTextRes, int confirmFormatRes) {
            this.confirmTextRes = confirmTextRes;
            this.confirmFormatRes = confirmFormatRes;
        }
    }

    private final Button confirmButton;

    public BottomSelectedLayout(Context context) {
        this(context, null);
    }

    public BottomSelectedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        confirmButton = new Button(context);
        addView(confirmButton);
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    /** Applies the config and shows the count of picked members. */
    public void setSelected(BottomSelectedConfig config, int count) {
        if (config == null) {
            return;
        }
        confirmButton.setEnabled(count > 0);
        confirmButton.setText(count > 0
                ? getResources().getString(config.confirmFormatRes, count)
                : getResources().getString(config.confirmTextRes));
    }
}
