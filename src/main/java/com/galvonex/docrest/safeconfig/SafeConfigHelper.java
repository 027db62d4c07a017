package com.galvonex.docrest.safeconfig;

/**
 * The company's safe-centre switches for documents. The app fetches no safe-centre settings, so
 * file download stays allowed, as it is for a company that never turned it off.
 */
public final class SafeConfigHelper {
    private SafeConfigHelper() {
    }

    public static boolean isDownloadEnabled() {
        return true;
    }
}
