package app.util;

import android.content.Context;

/**
 * Converts dp to pixels and reads the screen size.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels by the system's display density, where no context is at hand. */
    public static int dip2pxWithoutContext(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** dp in pixels at the screen's density. */
    public static int dp2px(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** A text size of sp at the given density, in pixels. */
    public static float scaleSize(float density, float sp) {
        return sp * density;
    }
}
