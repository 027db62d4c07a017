package common;

/** Whether the paged loading of search lists is on; it is, unless the build turns it off. */
public final class FeatureSwitch {
    private static volatile boolean enabled = true;

    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
