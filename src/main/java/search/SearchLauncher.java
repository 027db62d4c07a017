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

    public static void start(Activity activity, boolean searchChats, boolean searchApps) {
        Intent intent = new Intent().setClassName(activity, PAGE);
        intent.putExtra("search_from_message", searchChats);
        intent.putExtra("search_apps", searchApps);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        }
    }
}
