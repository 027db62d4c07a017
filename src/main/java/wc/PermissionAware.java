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

    /** The same answer, under the names some operations give it. */
    default boolean onPermissionsDenied(String[] deniedPermissions) {
        return onPermissionDenied(deniedPermissions);
    }

    default boolean onPermissionsResult(String[] deniedPermissions) {
        return onPermissionsDenied(deniedPermissions);
    }

    /** What the host calls: it reaches whichever of the names the operation answers under. */
    default boolean onPermissionResult(String[] deniedPermissions) {
        return onPermissionsResult(deniedPermissions);
    }
}
