package util;

import android.net.Uri;

/** Null-safe reading of an address's parts. */
public final class UriUtils {
    private UriUtils() {
    }

    /** The query parameter's value, or null without an address, a hierarchical one or the key. */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        return uri.getQueryParameter(key);
    }
}
