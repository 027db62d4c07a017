package prefetch;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Me;

/**
 * Reads the signed-in person's own record into the cache before the pages ask for it.
 */
public final class DataPrefetcher {
    private static final DataPrefetcher INSTANCE = new DataPrefetcher();

    public static DataPrefetcher getInstance() {
        return INSTANCE;
    }

    public void prefetch() {
        Cache.getPersonDetail(Me.get().id);
    }
}
