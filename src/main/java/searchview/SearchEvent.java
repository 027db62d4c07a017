package searchview;

/** Something a search screen is told besides its results (a keyword was taken, a page began). */
public class SearchEvent {
    public final String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }
}
