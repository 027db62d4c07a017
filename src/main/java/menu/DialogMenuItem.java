package menu;

/** A row of a picture's menu sheet (ImageFrameDialog): its text, text colour, action id and a tag. */
public class DialogMenuItem extends ActionItem {

    public DialogMenuItem(String title, int textColor, int actionId, Object tag) {
        super(title, textColor, actionId, tag);
    }

    public int getId() {
        return getActionId();
    }
}
