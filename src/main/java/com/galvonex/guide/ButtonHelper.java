package com.galvonex.guide;

import android.app.Activity;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

/**
 * The guide's bottom button: on the pages before the last it offers to skip to the end, on the
 * last page it says that the guide is done.
 */
public class ButtonHelper {

    private final TextView button;
    private GuideTouchHelper touchHelper;

    public ButtonHelper(Activity activity) {
        button = activity.findViewById(R.id.act_guide_next);
    }

    public void setPosition(int page) {
        boolean last = touchHelper != null && page >= touchHelper.getPageCount() - 1;
        button.setText(last ? R.string.guide_done : R.string.guide_next);
    }

    public void attach(GuideTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
        touchHelper.addOnPageListener(new GuideTouchHelper.OnPageListener() {
            @Override
            public void onPage(int page, float rate) {
                setPosition(page);
            }
        });
    }

    public void reset() {
        setPosition(0);
    }
}
