package com.melvenix.android.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionCallback;

/**
 * The base of the app's screens (fragment hosts). The screens with the common title bar extend
 * {@link MelveNixFragmentActivity}.
 */
public class KDBaseFragmentActivity extends AppCompatActivity {
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    /** Asks for the permissions; the callback hears which were granted or denied. */
    public void requestPermission(int requestCode, PermissionCallback callback, String... permissions) {
        permissionCallbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        permissionCallbacks.remove(requestCode);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
