package com.dornemex.xuntong.lightapp.runtime.sa.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The light-app runtime's file helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Copies from into to, making to's folder. */
    public static void copyFile(File from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
