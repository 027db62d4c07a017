package com.galvonex.utils;

import android.content.res.Configuration;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Whether this device is a tablet, read once at init.
 */
public final class DeviceTypeUtils {
    private static boolean tablet;

    private DeviceTypeUtils() {
    }

    public static void init() {
        int size = MelvenixApplication.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        tablet = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static boolean isPad() {
        return tablet;
    }

    /** Keeps the view's content in a column at most 600dp wide, centred on a wider window. */
    public static void adjustForTablet(android.app.Activity activity, android.view.View view) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int side = Math.max(0, (metrics.widthPixels - (int) (600 * metrics.density)) / 2);
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
    }

    /** Fits a screen's content layout to the device: a centred column on a tablet. */
    public static void adaptLayout(android.app.Activity activity, android.view.View view) {
        if (tablet && view != null) {
            adjustForTablet(activity, view);
        }
    }

    /** Whether this device skips the organisation guide: tablets do. */
    public static boolean isAllowed() {
        return tablet;
    }

    /** Shows the guide over the given view: a tip with its text, dismissed by a tap. */
    public static void showGuide(android.app.Activity activity, android.view.View anchor) {
        showGuideWithText(activity, anchor, activity.getString(com.nbg.melvenix.client.R.string.navorg_guide_title),
                activity.getString(com.nbg.melvenix.client.R.string.navorg_guide_text), 0xCC000000, 0xFFFFFFFF);
    }

    /** A tip over the anchor with a title and text; blank texts show nothing. */
    public static void showGuideWithText(android.app.Activity activity, android.view.View anchor, String title,
                                         String text, int background, int textColor) {
        if ((title == null || title.isEmpty()) && (text == null || text.isEmpty())) {
            return;
        }
        final android.widget.TextView tip = new android.widget.TextView(activity);
        tip.setText(title + "\n" + text);
        tip.setBackgroundColor(background);
        tip.setTextColor(textColor);
        tip.setPadding(40, 40, 40, 40);
        final android.widget.PopupWindow popup = new android.widget.PopupWindow(tip,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        tip.setOnClickListener(v -> popup.dismiss());
        anchor.post(() -> {
            if (anchor.getWindowToken() != null) {
                popup.showAsDropDown(anchor);
            }
        });
    }

    /** The watermark row is hidden on tablets, whose screens the company's watermark does not cover. */
    public static boolean isWatermarkHidden() {
        return isTablet();
    }
}
