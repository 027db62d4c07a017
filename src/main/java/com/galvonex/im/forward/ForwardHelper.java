package com.galvonex.im.forward;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import forward.ShareableItem;

/** Shows the forward dialog for the targets and the messages in data. */
public final class ForwardHelper {

    private ForwardHelper() {
    }

    public static ForwardDialog showForwardDialog(Activity activity, List<ShareableItem> targets, Intent data, int requestCode) {
        ForwardDialog dialog = new ForwardDialog(activity, targets, data, requestCode);
        dialog.show();
        return dialog;
    }
}
