package imaging;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;

/**
 * Sets up the image cache at the start: the image loader keeps a normal share of memory.
 */
public final class ImageCacheConfig {

    private ImageCacheConfig() {
    }

    public static void init(Context context) {
        Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL);
    }
}
