package com.dornemex.xuntong.lightapp.runtime.sa.utils;

/** A light app's page names local files by their local id: the file's path. */
public final class LocalIdUtils {
    private LocalIdUtils() {
    }

    public static String toLocalId(String path) {
        if (path != null && path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        return path;
    }
}
