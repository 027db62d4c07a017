package helper;

import java.io.File;
import java.util.Collection;

import image.ImageLoader;

/**
 * The check-in photos in the picture cache of ImageLoader (one file an address): a photo whose
 * local file is dropped is dropped from the cache too.
 */
public final class AttendFileUtils {
    private AttendFileUtils() {
    }

    public static boolean isCacheEnabled() {
        return ImageLoader.getConfig().getCacheDir().isDirectory();
    }

    public static boolean removeCache(String url) {
        if (url == null) {
            return false;
        }
        File cached = ImageLoader.getConfig().cachedFile(url);
        return cached.delete();
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return items != null && !items.isEmpty();
    }
}
