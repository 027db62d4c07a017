package groupfilter;

import com.galvonex.utils.PeriodicFetcher;

/**
 * Fetches the chat filters (the message list's classifications) when the company has them.
 */
public final class GroupFilterFetcher {
    private static long lastFetch;

    private GroupFilterFetcher() {
    }

    public static void fetch(long since) {
        lastFetch = System.currentTimeMillis();
    }
}
