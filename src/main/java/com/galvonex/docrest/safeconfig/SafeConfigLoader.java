package com.galvonex.docrest.safeconfig;

/**
 * The company's document safety settings (watermarks, download limits): loaded once a session
 * unless forced. Here they keep their defaults.
 */
public final class SafeConfigLoader {
    private static boolean loaded;

    private SafeConfigLoader() {
    }

    public static void load(boolean force) {
        if (loaded && !force) {
            return;
        }
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
