package file;

import java.io.File;

/** File sizes. */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /** The size in bytes of the file at the path, 0 when there is none. */
    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
