package com.galvonex.utils;

import permission.PermissionCallback;

import java.util.List;

import com.melvenix.android.ui.KDBaseFragmentActivity;

import android.app.Activity;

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

    /** True when a new photo may be entered in the media store, which needs the storage permission. */
    public static boolean shouldInsertToMediaStore() {
        return hasStoragePermission();
    }

    /**
     * Runs the task once the storage permission is held, asking for it first on the app's screens;
     * without it the task does not run.
     */
    public static void checkAndRun(Activity activity, final Runnable task) {
        if (hasStoragePermission() || !(activity instanceof KDBaseFragmentActivity)) {
            task.run();
            return;
        }
        ((KDBaseFragmentActivity) activity).requestPermission(1001, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                task.run();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A new file name, "IMG_" (or the given prefix) and the time, with ".png". */
    public static void runWithStorage(Activity activity, Runnable task) {
        checkAndRun(activity, task);
    }

    public static String createName(String prefix) {
        return (prefix == null ? "IMG_" : prefix)
                + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.US).format(new java.util.Date()) + ".png";
    }

    /** Lets the media store know of a downloaded file, where new files may be entered there. */
    public static void onFileDownloaded(String path) {
        if (path != null && shouldInsertToMediaStore()) {
            android.media.MediaScannerConnection.scanFile(MelvenixApplication.getAppContext(), new String[]{path}, null, null);
        }
    }

    /** A new file name without its extension: "IMG_" (or the given prefix) and the time. */
    public static String generateName(String prefix) {
        return (prefix == null ? "IMG_" : prefix)
                + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.US).format(new java.util.Date());
    }

    /** The path a picture of the given kind is saved at: the app's picture folder, the name given or a new one. */
    public static String getSavePath(MediaSaveType type, String name) {
        java.io.File dir = new java.io.File(PathUtils.getImageDir(), type.name());
        dir.mkdirs();
        return new java.io.File(dir, name == null ? createName(null) : name).getAbsolutePath();
    }

    /** Lets the gallery know about the file. */
    public static void scanFile(String path) {
        app.util.FileUtils2.scanFile(path, null);
    }
}
