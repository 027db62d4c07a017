package com.galvonex.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 of binary data (pictures, thumbnails) as the share and bridge calls carry it.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The bytes of the text; null when it is not Base64. */
    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] decodeToBytes(String base64) {
        return decode(convertThumbData(base64));
    }

    /** The Base64 part of a thumbnail given as a data URL ("data:image/png;base64,..."). */
    public static String convertThumbData(String thumbData) {
        if (thumbData == null) {
            return null;
        }
        int comma = thumbData.indexOf(',');
        return thumbData.startsWith("data:") && comma > 0 ? thumbData.substring(comma + 1) : thumbData;
    }

    public static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return encode(out.toByteArray());
    }
}
