package com.galvonex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lays the user's watermark (name and second line) over a screen area.
 */
public final class WaterMarkUtils {
    private WaterMarkUtils() {
    }

    /** Text size of the watermark, in sp. */
    public static float getTextSize() {
        return 14f;
    }

    public static void addWaterMark(Activity activity, ViewGroup parent, String text, String subText,
                                    float textSize, int color) {
        TextView mark = new TextView(activity);
        mark.setText(subText == null || subText.isEmpty() ? text : text + "\n" + subText);
        mark.setTextSize(textSize);
        mark.setTextColor(color);
        mark.setAlpha(0.15f);
        mark.setGravity(Gravity.CENTER);
        mark.setRotation(-20f);
        parent.addView(mark, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
