package app.util;

import java.io.File;

/** Local file checks. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }
}
