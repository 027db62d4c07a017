package searchevent;

/** The "more" row of a result section (its code) was tapped. */
public class SearchItemMoreClickEvent {
    public final int code;

    public SearchItemMoreClickEvent(int code) {
        this.code = code;
    }
}
