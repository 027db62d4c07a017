package datacache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects kept in memory for the signed-in account (persons and groups already read from the
 * database). clear() drops them all when the account changes.
 */
public final class DataCache {

    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private DataCache() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        return (T) VALUES.get(key);
    }

    public static void put(String key, Object value) {
        if (value == null) {
            VALUES.remove(key);
        } else {
            VALUES.put(key, value);
        }
    }

    public static void clear() {
        VALUES.clear();
    }
}
