package common;

/**
 * The module (page) whose ads are being shown.
 */
public final class AdReporter {
    private static String module;

    private AdReporter() {
    }

    public static void markModule(String name) {
        module = name;
    }

    public static String getModule() {
        return module;
    }
}
