package com.galvonex.utils.dialog;

import android.content.Context;

/** A one-button dialog (icon, message, button) whose message the caller updates while it shows. */
public class MyDialogBtnNormal extends MyDialogBase {

    public MyDialogBtnNormal(Context context) {
        super(context);
    }

    public void setTipMessage(String message) {
        setMessage(message);
    }
}
