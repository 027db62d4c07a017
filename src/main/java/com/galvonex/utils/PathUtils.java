package com.galvonex.utils;

import android.content.Context;

import com.melvenix.android.config.MelvenixApplication;

import java.io.File;

/**
 * Where the app keeps its files: one folder under the app's private storage per kind (images,
 * photos, video, voice, cache...), a sub-folder per app, group or network id where one is given.
 * Each returned folder exists and its path ends with the separator, so callers append names.
 */
public final class PathUtils {

    private PathUtils() {
    }

    private static String dir(String... parts) {
        Context context = MelvenixApplication.getAppContext();
        File dir = new File(context.getFilesDir(), "melvenix");
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                dir = new File(dir, part);
            }
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The root of the app's private files. */
    public static String getPrivateRoot() {
        return dir();
    }

    public static String getCachePath() {
        return dir("cache");
    }

    public static String getCacheDir(String id) {
        return dir("cache", id);
    }

    public static String getImageCacheDir() {
        return dir("cache", "image");
    }

    public static String getAvatarCacheDir() {
        return dir("cache", "avatar");
    }

    public static String getImageDir() {
        return dir("image");
    }

    /** The pictures a light app's page chose, inside the app's own folder. */
    public static String getImageDir(String appId) {
        return dir("app", appId, "img");
    }

    public static String getPhotoDir() {
        return dir("photo");
    }

    public static String getVideoDir(String networkId) {
        return dir("video", networkId);
    }

    public static String getVoiceDir(String appId) {
        return dir("voice", appId);
    }

    /** The folder of the app's own files: its pages name them by local id (a screenshot, a download). */
    public static String getDirPath(String appId) {
        return dir("app", appId);
    }

    public static String getAppFileDir(String appId) {
        return getDirPath(appId);
    }

    /** The thumbnails' folder inside the given folder. */
    public static String getThumbnailDir(String saveDir) {
        File dir = new File(saveDir, "thumbnail");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The folder of one kind of business files, e.g. "common". */
    public static String getBizPath(String biz) {
        return dir("biz", biz);
    }

    /** True when a file is at the path. */
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
