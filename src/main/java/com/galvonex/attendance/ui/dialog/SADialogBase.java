package com.galvonex.attendance.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the attendance dialogs: shows the layout of getLayoutId without a title, then lets the
 * dialog find its views in initViews.
 */
public abstract class SADialogBase extends Dialog {

    public SADialogBase(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();
}
