package miniapp;

import java.util.HashMap;
import java.util.Map;

/**
 * Mini apps by id, with the address each opens.
 */
public final class MiniAppRegistry {
    private static final MiniAppRegistry INSTANCE = new MiniAppRegistry();
    private final Map<String, String> apps = new HashMap<>();

    public static MiniAppRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String appId, String uri) {
        apps.put(appId, uri);
    }

    public synchronized String get(String appId) {
        return apps.get(appId);
    }
}
