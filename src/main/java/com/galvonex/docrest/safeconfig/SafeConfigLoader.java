package com.galvonex.docrest.safeconfig;

/**
 * The company's document safety settings (watermarks, download limits): no settings are fetched,
 * so they keep their defaults (see SafeConfigHelper).
 */
public final class SafeConfigLoader {

    private SafeConfigLoader() {
    }

    public static void load(boolean force) {
    }
}
