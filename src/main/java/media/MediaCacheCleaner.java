package media;

import android.content.Context;

import java.io.File;

/**
 * Deletes the cached media files (images, voice, video) kept under the app's cache folder.
 */
public final class MediaCacheCleaner {
    private MediaCacheCleaner() {
    }

    public static void clear(Context context) {
        delete(new File(context.getCacheDir(), "media"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
