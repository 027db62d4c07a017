package tracker;

/**
 * Times how long the home screen's session lasts.
 */
public final class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();
    private long startedAt;
    private long lastDuration;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    public void stop() {
        if (startedAt > 0) {
            lastDuration = System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
    }

    public long getLastDuration() {
        return lastDuration;
    }
}
