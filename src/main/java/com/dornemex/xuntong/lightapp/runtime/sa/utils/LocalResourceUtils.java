package com.dornemex.xuntong.lightapp.runtime.sa.utils;

import java.io.File;

/** A light app's local resources (yzjLocalResource://img?id=...) are named by their file name. */
public final class LocalResourceUtils {
    private LocalResourceUtils() {
    }

    public static String getResourceId(String path) {
        return path == null ? "" : new File(path).getName();
    }
}
