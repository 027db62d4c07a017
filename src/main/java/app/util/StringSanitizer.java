package app.util;

/**
 * Makes device texts fit a header value: printable ASCII only, without the ';' that separates the
 * user agent's fields.
 */
public final class StringSanitizer {
    private StringSanitizer() {
    }

    public static String sanitize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= 0x20 && c < 0x7f && c != ';') {
                out.append(c);
            }
        }
        return out.toString().trim();
    }
}
