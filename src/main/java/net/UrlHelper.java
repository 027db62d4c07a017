package net;

import com.melvenix.android.util.UrlUtils;

/**
 * Addresses of the server's file store.
 */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** Where files of the business type are uploaded (the type goes in the form). */
    public static String getUploadUrl(String bizType) {
        return UrlUtils.buildUrl("docrest/file/upload");
    }
}
