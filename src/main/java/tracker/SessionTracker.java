package tracker;

/**
 * Marks the start and end of the home screen's session for usage analytics; no analytics service
 * runs here, so nothing is measured or sent.
 */
public final class SessionTracker {
    private static final SessionTracker INSTANCE = new SessionTracker();

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public void stop() {
    }
}
