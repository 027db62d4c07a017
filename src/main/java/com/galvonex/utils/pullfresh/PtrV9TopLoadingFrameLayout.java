package com.galvonex.utils.pullfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The app's pull-to-refresh frame, with a "loading" line as its header.
 */
public class PtrV9TopLoadingFrameLayout extends PtrFrameLayout {

    public PtrV9TopLoadingFrameLayout(Context context) {
        this(context, null);
    }

    public PtrV9TopLoadingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        header.setText(R.string.ptr_loading);
        setHeaderView(header);
    }
}
