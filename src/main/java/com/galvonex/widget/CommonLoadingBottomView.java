package com.galvonex.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nbg.melvenix.client.R;

/** The "loading" line under a list while its next page loads. */
public class CommonLoadingBottomView extends TextView implements TwinklingRefreshLayout.IBottomView {

    public CommonLoadingBottomView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.loading_footer_loading);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    @Override
    public View getView() {
        return this;
    }
}
