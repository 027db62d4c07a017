package com.galvonex.ui.activity.focuspush;

import android.app.Activity;

import com.galvonex.ui.activity.focuspush.dialog.FocusPushDialog;

/**
 * Shows the focus-push dialog through FocusPushDialogHelper (none over a finishing screen).
 */
public final class FocusPushDialogs {
    private FocusPushDialogs() {
    }

    public static FocusPushDialog show(Activity activity, FocusPushDialog.OnSettingClickListener listener) {
        return FocusPushDialogHelper.showFocusPushDialog(activity, listener::onSettingClick);
    }
}
