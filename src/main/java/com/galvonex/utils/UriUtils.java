package com.galvonex.utils;

import android.net.Uri;

import java.io.File;

/** Uris of the app's files. */
public final class UriUtils {
    private UriUtils() {
    }

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }
}
