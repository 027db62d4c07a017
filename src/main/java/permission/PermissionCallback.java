package permission;

import java.util.List;

/**
 * The answer to a runtime permission request: the permissions granted, or those denied.
 */
public interface PermissionCallback {
    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
