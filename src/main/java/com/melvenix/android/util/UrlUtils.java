package com.melvenix.android.util;

import android.net.Uri;

import com.dornemex.eas.eclite.support.net.NetworkClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses on the app's server, and small URL helpers.
 */
public class UrlUtils {

    /** The address of a path on the app's server. */
    public static String buildUrl(String path) {
        if (path == null) {
            path = "";
        }
        return NetworkClient.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Null for an empty text. */
    public static String nullIfEmpty(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    public static String getFullUrl(String path) {
        return buildUrl(path);
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The query parameter of a URL, or null. */
    public static String getQueryParameter(String url, String key) {
        if (url == null) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
