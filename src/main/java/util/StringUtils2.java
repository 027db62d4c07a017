package util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Small text helpers of the app.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True when the text is null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(CharSequence text) {
        return !isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The number, or 0 when the text is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number, or 0 when the text is not one. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The text cut to at most max characters, the cut shown by "...". */
    public static String ellipsize(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /** The text as shown: null as "", surrounding white space dropped. */
    public static String getDisplayText(String text) {
        return text == null ? "" : text.trim();
    }

    /** A size in bytes, given as text, as B, KB, MB or GB with at most one decimal. */
    public static String formatFileSize(long bytes) {
        return formatFileSize(String.valueOf(bytes));
    }

    public static String formatFileSize(String bytes) {
        double size = parseDouble(bytes);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1023.95 && unit < units.length - 1) { // what would show as 1024.0 of a unit is 1.0 of the next
            size /= 1024;
            unit++;
        }
        String number = unit == 0 || size == Math.floor(size)
                ? String.valueOf((long) size) : String.format(Locale.ROOT, "%.1f", size);
        return number + units[unit];
    }
}
