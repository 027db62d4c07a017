package searchevent;

/** Asks the search screen to put a hint and a text into its search box. */
public class EditTextEvent {
    public final String hint;
    public final String text;

    public EditTextEvent(String hint, String text) {
        this.hint = hint;
        this.text = text;
    }
}
