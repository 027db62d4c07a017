package com.galvonex.utils;

import android.app.Activity;

import com.nbg.melvenix.client.R;

import statusbar.StatusBarUtils;

/**
 * The look a screen gives its status bar: immersive, the status bar takes the title bar's colour;
 * colour style 0 is the light one (the common white title background, dark icons).
 */
public class TitleBarConfig {

    private int titleStyle;
    private int colorStyle;
    private boolean immersive;

    public void setTitleStyle(int titleStyle) {
        this.titleStyle = titleStyle;
    }

    public void setColorStyle(int colorStyle) {
        this.colorStyle = colorStyle;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void apply(Activity activity) {
        if (immersive) {
            StatusBarUtils.setStatusBarColor(activity, R.color.titlebar_common_background, colorStyle == 0);
        }
    }
}
