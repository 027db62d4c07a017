package cache;

import app.util.CacheUtils;

/** The cached server data of the current company: refresh drops it so that a new company loads its own. */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        CacheUtils.clear();
    }
}
