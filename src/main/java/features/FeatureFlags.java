package features;

/**
 * The company switch at start: when on, the start reopens the restored person's company
 * (its open id and eid) and empties the message database of the previous one.
 */
public final class FeatureFlags {

    private static volatile boolean enabled = true;

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
