package wc;

/**
 * An operation that needs device permissions before it runs: the host asks for them, and tells
 * the operation which were refused (true when it answered the page itself).
 */
public interface PermissionAware {
    String[] requestPermission();

    default boolean onPermissionDenied(String[] deniedPermissions) {
        return false;
    }
}
