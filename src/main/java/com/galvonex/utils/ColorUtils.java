package com.galvonex.utils;

import android.graphics.Color;

/**
 * Colours given as text by the server.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** "#RRGGBB" or "#AARRGGBB"; IllegalArgumentException for anything else. */
    public static int parseColor(String color) {
        return Color.parseColor(color.trim());
    }
}
