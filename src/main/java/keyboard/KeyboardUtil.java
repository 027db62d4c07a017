package keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the keyboard for the screen's focused view (its window when nothing has focus). */
    public static void showKeyboard(android.app.Activity activity) {
        showKeyboard(focusOf(activity));
    }

    public static void hideKeyboard(android.app.Activity activity) {
        hideKeyboard(focusOf(activity));
    }

    public static boolean isKeyboardShown(android.app.Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isAcceptingText();
    }

    public static void show(android.app.Activity activity) {
        showKeyboard(activity);
    }

    public static void hide(android.app.Activity activity) {
        hideKeyboard(activity);
    }

    public static boolean isShowing(android.app.Activity activity) {
        return isKeyboardShown(activity);
    }

    private static View focusOf(android.app.Activity activity) {
        View focus = activity.getCurrentFocus();
        return focus != null ? focus : activity.getWindow().getDecorView();
    }
}
