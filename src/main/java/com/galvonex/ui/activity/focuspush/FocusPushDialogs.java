package com.galvonex.ui.activity.focuspush;

import android.app.Activity;

import com.galvonex.ui.activity.focuspush.dialog.FocusPushDialog;

/**
 * Shows the focus-push dialog.
 */
public final class FocusPushDialogs {
    private FocusPushDialogs() {
    }

    public static FocusPushDialog show(Activity activity, FocusPushDialog.OnSettingClickListener listener) {
        FocusPushDialog dialog = new FocusPushDialog(activity, listener);
        dialog.show();
        return dialog;
    }
}
