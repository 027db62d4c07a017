package buildinfo;

/**
 * Build variant flags. A restricted build (a private deployment) checks for no updates.
 */
public final class BuildFlags {
    public static boolean restricted = false;

    private BuildFlags() {
    }

    public static boolean isRestricted() {
        return restricted;
    }
}
