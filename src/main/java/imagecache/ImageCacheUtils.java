package imagecache;

import android.content.Context;

import java.io.File;

import image.ImageLoader;

/** The pictures kept on the device once downloaded whole (ImageLoader.download): one file an address. */
public final class ImageCacheUtils {
    private ImageCacheUtils() {
    }

    /** The kept file of the picture at url, or null where none is kept. */
    public static File getCachedFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        File file = ImageLoader.getConfig().cachedFile(url);
        return file.exists() ? file : null;
    }
}
