package menu;

/** A row of a picture's menu sheet (ImageFrameDialog): its text, text colour, action id and a tag. */
public class MenuActionItem extends ActionItem {

    public MenuActionItem(String title, int textColor, int actionId, Object tag) {
        super(title, textColor, actionId, tag);
    }
}
