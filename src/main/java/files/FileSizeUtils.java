package files;

import android.media.MediaMetadataRetriever;

import java.io.File;

/** File-system helpers for picked, cached and downloaded files. */
public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /** The size in bytes of the file at the path, 0 when there is none. */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** A file that is there and holds something. */
    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Drops the local copy kept at the path (a file uri or a path) once it is no longer needed. */
    public static boolean clearCache(String path) {
        if (path == null) {
            return false;
        }
        return delete(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }

    /** The length of the video at the path in whole seconds, 0 when it can't be read. */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
