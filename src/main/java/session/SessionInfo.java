package session;

/**
 * Who is logged in, in this process: set by EContactApplication at start (from the saved person
 * id) and on switchAccount.
 */
public final class SessionInfo {

    public static volatile boolean loggedIn;

    public static volatile String personId;

    public static volatile String openId;

    private SessionInfo() {
    }

    /** The logged-in person's id, or "" when nobody is logged in. */
    public static String getCurrentId() {
        return personId == null ? "" : personId;
    }
}
