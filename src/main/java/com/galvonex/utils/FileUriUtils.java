package com.galvonex.utils;

import androidx.core.content.FileProvider;

import android.content.Context;
import android.net.Uri;

import com.melvenix.android.config.MelvenixApplication;

import java.io.File;

/**
 * Addresses (Uris) of the app's files, for intents that hand a file to another app.
 */
public final class FileUriUtils {
    private FileUriUtils() {
    }

    /** The file's content:// address through the app's FileProvider (a file:// one may not leave the app from API 24). */
    public static Uri getUri(File file) {
        return getContentUri(MelvenixApplication.getAppContext(), file);
    }

    public static Uri fromFile(File file) {
        return getUri(file);
    }

    public static Uri toUri(File file) {
        return getUri(file);
    }

    public static Uri getUri(Context context, File file) {
        return getUri(file);
    }

    /** A content:// address of the file through the app's FileProvider, readable by the app given it. */
    public static Uri getContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
