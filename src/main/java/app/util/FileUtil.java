package app.util;

import java.io.File;
import java.util.Locale;

/** Local file checks. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * The extension of the file a path or address names, in lower case and without the dot:
     * "png" for "http://h/a/b.PNG?x=1"; "" when it has none.
     */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** A path that may be read: not blank, without a NUL and without a ".." step out of its folder. */
    public static boolean isValidFileName(String name) {
        if (name == null || name.trim().isEmpty() || name.indexOf('\0') >= 0) {
            return false;
        }
        for (String step : name.replace('\\', '/').split("/")) {
            if (step.equals("..")) {
                return false;
            }
        }
        return true;
    }
}
