package codec;

import android.util.Base64;

/** Base64 text of bytes, as light-app pages send and take them (no line breaks). */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
