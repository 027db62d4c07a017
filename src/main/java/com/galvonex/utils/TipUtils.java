package com.galvonex.utils;

import android.view.View;
import android.view.ViewGroup;

import com.nbg.melvenix.client.R;

import popup.AdminTipPopup;

/** Shows a small tip (a layout holding one text view) below a view of the screen. */
public final class TipUtils {

    private TipUtils() {
    }

    /** A message with one OK button. */
    public static void showTip(android.app.Activity activity, String message) {
        dialog.DialogHelper.showTip(activity, message);
    }

    /** The tip of layoutId, its text view textViewId, dropped below anchor; null when anchor is gone. */
    public static AdminTipPopup showTip(int layoutId, int textViewId, View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return null;
        }
        AdminTipPopup popup = new AdminTipPopup(anchor.getContext(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, R.style.adminlocation_popupwindow_anim, layoutId, textViewId);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
