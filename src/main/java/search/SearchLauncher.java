package search;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the search page (contacts and chats).
 */
public final class SearchLauncher {
    static final String PAGE = "com.galvonex.search.home.SearchMainActivity";

    private SearchLauncher() {
    }

    /** fromColleague: opened from the colleagues tab, the page stays on 同事. */
    public static void start(Activity activity, boolean searchChats, boolean fromColleague) {
        Intent intent = new Intent().setClassName(activity, PAGE);
        intent.putExtra("search_from_message", searchChats);
        intent.putExtra("search_from_colleague", fromColleague);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        }
    }
}
