package common;

import java.util.HashSet;
import java.util.Set;

/**
 * Light-app pages to preload once the home screen is up, by scope ("all" for every one).
 */
public final class PreloadHelper {
    private static final Set<String> LOADED = new HashSet<>();

    private PreloadHelper() {
    }

    public static synchronized void load(String scope) {
        LOADED.add(scope);
    }
}
