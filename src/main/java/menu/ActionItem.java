package menu;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/** One action of a bottom action sheet: its text, text colour, icon (0 for none) and a tag. */
public class ActionItem {
    private final String title;
    @ColorRes
    private final int textColor;
    @DrawableRes
    private final int icon;
    private final Object tag;

    public ActionItem(String title, @ColorRes int textColor, @DrawableRes int icon, Object tag) {
        this.title = title;
        this.textColor = textColor;
        this.icon = icon;
        this.tag = tag;
    }

    /** An action with the text of titleRes, no icon, in the default colour. */
    public ActionItem(int titleRes, Object tag) {
        this(com.melvenix.android.config.MelvenixApplication.getContext().getString(titleRes), 0, 0, tag);
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }

    /** The action a row stands for, where the caller gives one in the place of the icon. */
    public int getActionId() {
        return icon;
    }
}
