package com.galvonex.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fits a screen drawn for a design height (in dp) to a shorter screen: the heights and vertical
 * margins of the root's children shrink by the ratio of the two heights. A taller screen keeps
 * the layout as drawn.
 */
public final class LayoutAdaptUtils {

    private LayoutAdaptUtils() {
    }

    public static void adaptLayout(Activity activity, ViewGroup root, int designHeightDp) {
        if (root == null || designHeightDp <= 0) {
            return;
        }
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float ratio = metrics.heightPixels / metrics.density / designHeightDp;
        if (ratio >= 1f) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params.height > 0) {
                params.height = (int) (params.height * ratio);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.topMargin = (int) (margins.topMargin * ratio);
                margins.bottomMargin = (int) (margins.bottomMargin * ratio);
            }
            child.setLayoutParams(params);
        }
    }
}
