package util;

import android.app.Activity;

import keyboard.KeyboardUtil;

/**
 * Hides the soft keyboard of a screen (as KeyboardUtil does).
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtil.hideKeyboard(activity);
    }
}
