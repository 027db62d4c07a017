package config;

/**
 * The app's fixed settings.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The app's key with the push service. */
    public static String appKey = "melvenix";
}
