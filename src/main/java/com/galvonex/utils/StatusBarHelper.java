package com.galvonex.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar of a screen: mode 1 draws the screen under the bar.
 */
public class StatusBarHelper {
    private int mode;
    private int bgColor;
    private boolean darkText;
    private Activity activity;

    /** What tells the status bar's height. */
    public interface OnHeightListener {
        void onHeight(int statusBarHeight);
    }

    public StatusBarHelper() {
    }

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** Tells the height of the status bar of the screen given, once it is known. */
    public void getHeight(final OnHeightListener listener) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(() -> listener.onHeight(statusbar.StatusBarUtils.getStatusBarHeight(activity)));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Style 1: dark text, for screens with a light top. */
    public void setStyle(int style) {
        this.darkText = style == 1;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setDarkText(boolean darkText) {
        this.darkText = darkText;
    }

    public void apply(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(bgColor);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (mode == 1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
