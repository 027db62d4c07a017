package imagemodel;

import com.bumptech.glide.load.model.GlideUrl;

/** The address of a downloaded or custom emotion's image, as Glide loads and caches it. */
public class EmojiUrlModel extends GlideUrl {

    public EmojiUrlModel(String url) {
        super(url);
    }
}
