package emoji;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

/**
 * One set of emotions in the emotion panel, as its tab shows it: types 0 and 1 are the app's own
 * sets with a drawable icon, any other type is a downloaded set whose icon is at an address.
 */
public class EmojiDataSet {
    private final int type;
    @DrawableRes
    private final int iconRes;
    private final String iconUrl;
    /** The set's emotions (EmojiItem), in panel order, and the path their file names follow. */
    private final List<Object> items = new ArrayList<>();
    private String pathPrefix = "";

    public EmojiDataSet(int type, int iconRes, String iconUrl) {
        this.type = type;
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
    }

    public EmojiDataSet(int type, int iconRes, String iconUrl, String pathPrefix, List<?> items) {
        this(type, iconRes, iconUrl);
        this.pathPrefix = pathPrefix;
        this.items.addAll(items);
    }

    public List<Object> getItems() {
        return items;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
