package appid;

/** A light app's id as pages send it: trimmed, never null. */
public final class AppIdResolver {
    private AppIdResolver() {
    }

    public static String resolve(String appId) {
        return appId == null ? "" : appId.trim();
    }
}
