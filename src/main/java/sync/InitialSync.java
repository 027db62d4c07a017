package sync;

import r9.AppModeUtils;

/**
 * The first full sync after install: records when it ran, so it runs once.
 */
public final class InitialSync {
    private InitialSync() {
    }

    public static void start(long since) {
        AppModeUtils.setInitTime(System.currentTimeMillis());
    }
}
