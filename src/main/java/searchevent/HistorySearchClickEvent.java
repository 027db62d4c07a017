package searchevent;

/** A remembered search was tapped: search its keyword again on the page of its section code. */
public class HistorySearchClickEvent {
    public final int code;
    public final String keyword;

    public HistorySearchClickEvent(int code, String keyword) {
        this.code = code;
        this.keyword = keyword;
    }
}
