package com.galvonex.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * How a screen sits under the status bar: full screen lays the content under the status bar,
 * coloured the bg colour (transparent unless set); status bar mode 0 draws dark status icons, 1 light ones; title mode 1 lets the
 * content show through the title bar.
 */
public class PageConfigBuilder {
    private int titleMode;
    private int statusBarMode;
    private boolean fullScreen;
    private int statusBarColor = Color.TRANSPARENT;

    public PageConfigBuilder setTitleMode(int titleMode) {
        this.titleMode = titleMode;
        return this;
    }

    public PageConfigBuilder setStatusBarMode(int statusBarMode) {
        this.statusBarMode = statusBarMode;
        return this;
    }

    public PageConfigBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** The colour of the status bar over full-screen content (transparent unless set). */
    public PageConfigBuilder setBgColor(int color) {
        this.statusBarColor = color;
        return this;
    }

    public void apply(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
        flags = statusBarMode == 0 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        View titleBar = activity.findViewById(com.nbg.melvenix.client.R.id.titlebar);
        if (titleMode == 1 && titleBar != null) {
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
