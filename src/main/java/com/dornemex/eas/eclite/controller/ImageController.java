package com.dornemex.eas.eclite.controller;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** The size pictures are fetched at to fill the screen: the device's display, in pixels. */
public final class ImageController {
    public static final Point displaySize;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        displaySize = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    private ImageController() {
    }
}
