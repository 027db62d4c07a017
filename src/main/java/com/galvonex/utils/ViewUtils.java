package com.galvonex.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Sizes and positions of views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Shifts the view up (negative) or down by offset pixels, wherever layout puts it. */
    public static void offsetY(View view, int offset) {
        view.setTranslationY(offset);
    }

    /**
     * Sizes a banner: as wide as the screen less marginDp on each side, and 1/ratio as high as it
     * is wide.
     */
    public static void adjustLayout(Context context, View view, int ratio, int marginDp) {
        if (view == null || ratio <= 0) {
            return;
        }
        int margin = (int) (marginDp * context.getResources().getDisplayMetrics().density + 0.5f);
        int width = context.getResources().getDisplayMetrics().widthPixels - 2 * margin;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(width, width / ratio);
        }
        lp.width = width;
        lp.height = width / ratio;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
        }
        view.setLayoutParams(lp);
    }

    public static void fitLayout(Context context, View view, int ratio, int marginDp) {
        adjustLayout(context, view, ratio, marginDp);
    }

    public static void resizeView(Context context, View view, int ratio, int marginDp) {
        adjustLayout(context, view, ratio, marginDp);
    }

    public static void setCommonAdPadding(Context context, View view, int ratio, int marginDp) {
        adjustLayout(context, view, ratio, marginDp);
    }
}
