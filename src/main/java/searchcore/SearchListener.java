package searchcore;

import android.text.TextWatcher;

/**
 * A search page fed by the search box: it hears the typing, searches a keyword and loads the page
 * of results that a section code names.
 */
public interface SearchListener extends TextWatcher {
    void search(String keyword);

    void loadPage(int code);

    boolean hasMoreData();
}
