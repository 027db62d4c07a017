package cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Values kept for the life of one screen (context); clear drops them when the screen goes.
 */
public final class ContextCache {
    private static final Map<Context, ContextCache> CACHES = new WeakHashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized ContextCache get(Context context) {
        ContextCache cache = CACHES.get(context);
        if (cache == null) {
            cache = new ContextCache();
            CACHES.put(context, cache);
        }
        return cache;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void clear() {
        values.clear();
    }
}
