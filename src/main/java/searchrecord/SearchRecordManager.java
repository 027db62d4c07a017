package searchrecord;

import java.util.HashMap;
import java.util.Map;

/**
 * The result sections (by code) that the overview page last showed with a "more" row, each with
 * the keyword it was found for. Opening a section's full page takes its record away.
 */
public class SearchRecordManager {
    private static final SearchRecordManager INSTANCE = new SearchRecordManager();
    private final Map<Integer, String> records = new HashMap<>();

    public static SearchRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int code, String keyword) {
        records.put(code, keyword);
    }

    public synchronized void removeRecord(int code) {
        records.remove(code);
    }
}
