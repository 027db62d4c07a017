package com.galvonex.guide;

import android.app.Activity;
import android.view.View;

import com.nbg.melvenix.client.R;

/**
 * The guide's cloud: it moves slowly across the top as the pages go by, a fifth of the width a
 * page. Enabled once the guide has ended, it stays where it is.
 */
public class CloudHelper {

    private final View cloud;
    private int width;
    private boolean enabled;

    public CloudHelper(Activity activity) {
        cloud = activity.findViewById(R.id.guide_cloud);
    }

    public void setPosition(int width) {
        this.width = width;
    }

    public void attach(GuideTouchHelper touchHelper) {
        touchHelper.addOnPageListener(new GuideTouchHelper.OnPageListener() {
            @Override
            public void onPage(int page, float rate) {
                if (!enabled) {
                    cloud.setTranslationX(-(page + rate) * width / 5f);
                }
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void reset() {
        cloud.setTranslationX(0);
    }
}
