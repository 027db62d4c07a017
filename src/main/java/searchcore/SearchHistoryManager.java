package searchcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** Remembers the chats searched in, latest first, at most ten. */
public class SearchHistoryManager {
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    private static final int MAX = 10;

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public void record(Context context, String sourceId) {
        if (context == null || TextUtils.isEmpty(sourceId)) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("search_in_group", Context.MODE_PRIVATE);
        StringBuilder ids = new StringBuilder(sourceId);
        int count = 1;
        for (String id : prefs.getString("sources", "").split(",")) {
            if (!id.isEmpty() && !id.equals(sourceId) && count++ < MAX) {
                ids.append(',').append(id);
            }
        }
        prefs.edit().putString("sources", ids.toString()).apply();
    }
}
