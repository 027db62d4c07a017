package com.galvonex.ui.activity.focuspush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import focuspush.FocusPushPrefs;

/**
 * Tells whether focus push (quiet hours) is on, with a button to its settings.
 */
public class FocusPushDialog extends Dialog {

    public interface OnSettingClickListener {
        void onSettingClick();
    }

    /** What a caller that lets the user choose in the dialog listens with. */
    public interface SelectListener extends OnSettingClickListener {
    }

    public FocusPushDialog(Context context, final OnSettingClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_focus_push);
        findViewById(R.id.focus_push_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSettingClick();
            }
        });
        refresh();
    }

    public void refresh() {
        ((TextView) findViewById(R.id.focus_push_state)).setText(FocusPushPrefs.isEnabled()
                ? R.string.home_focus_push_on : R.string.home_focus_push_off);
    }
}
