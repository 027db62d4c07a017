package emoji;

import androidx.annotation.DrawableRes;

/**
 * One set of emotions in the emotion panel, as its tab shows it: types 0 and 1 are the app's own
 * sets with a drawable icon, any other type is a downloaded set whose icon is at an address.
 */
public class EmojiDataSet {
    private final int type;
    @DrawableRes
    private final int iconRes;
    private final String iconUrl;

    public EmojiDataSet(int type, int iconRes, String iconUrl) {
        this.type = type;
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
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
