package searchcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Remembers the keywords searched for in a chat, latest first, at most ten. */
public class SearchHistoryManager {
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    private static final int MAX = 10;

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public void record(Context context, String keyword) {
        if (context == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("search_in_group", Context.MODE_PRIVATE);
        StringBuilder keywords = new StringBuilder(keyword);
        int count = 1;
        for (String earlier : prefs.getString("sources", "").split(",")) {
            if (!earlier.isEmpty() && !earlier.equals(keyword) && count++ < MAX) {
                keywords.append(',').append(earlier);
            }
        }
        prefs.edit().putString("sources", keywords.toString()).apply();
    }
}
