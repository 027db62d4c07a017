package jp;

/**
 * Process-wide state of the IM service.
 */
public final class IMRuntime {

    /** Set once the IM service has been created in this process. */
    public static volatile boolean serviceCreated;

    private IMRuntime() {
    }
}
