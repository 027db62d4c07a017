package adstat;

import com.dornemex.eas.eclite.model.CommonAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the clicks on each ad.
 */
public final class AdStat {
    private static final Map<String, Integer> CLICKS = new HashMap<>();

    private AdStat() {
    }

    public static synchronized void onClick(CommonAd ad) {
        Integer count = CLICKS.get(ad.key);
        CLICKS.put(ad.key, count == null ? 1 : count + 1);
    }

    public static synchronized int getClicks(String key) {
        Integer count = CLICKS.get(key);
        return count == null ? 0 : count;
    }
}
