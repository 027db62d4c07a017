package com.galvonex.utils;

import android.text.TextUtils;

/** Small checks on texts. */
public final class TextHelper {
    private TextHelper() {
    }

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
