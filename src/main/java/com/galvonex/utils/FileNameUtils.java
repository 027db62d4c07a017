package com.galvonex.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.melvenix.android.config.MelvenixApplication;

/**
 * Checks around the files the app writes to shared storage.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(MelvenixApplication.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
