package app.util;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Reading and formatting the text of input fields. Phone numbers show in groups (138 0013 8000);
 * the plain text has the separators taken out.
 */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    public static String getText(EditText editText) {
        return editText == null ? "" : editText.getText().toString();
    }

    public static String getTrimmedText(EditText editText) {
        return getText(editText).trim();
    }

    /** The text without the spaces and dashes that group a phone number. */
    public static String getPlainText(EditText editText) {
        return getText(editText).replaceAll("[\\s-]", "");
    }

    public static String getPhoneText(EditText editText) {
        return getPlainText(editText);
    }

    /** Groups an 11-digit number 3-4-4 as it is typed; other text is left as it is. */
    public static void formatPhone(EditText editText) {
        if (editText == null) {
            return;
        }
        String plain = getPlainText(editText);
        if (!plain.matches("\\d{4,11}")) {
            return;
        }
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(plain.charAt(i));
        }
        if (!grouped.toString().equals(getText(editText))) {
            editText.setText(grouped);
            editText.setSelection(grouped.length());
        }
    }

    public static void formatPhoneNumber(EditText editText) {
        formatPhone(editText);
    }

    public static void formatPhoneText(EditText editText) {
        formatPhone(editText);
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(EditText editText) {
        showSoftInput(editText);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
