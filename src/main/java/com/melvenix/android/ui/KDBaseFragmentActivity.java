package com.melvenix.android.ui;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionDialogs;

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

    /** As requestPermission, but answers at once (granted) when all are already held. */
    public void checkPermissions(int requestCode, PermissionCallback callback, String... permissions) {
        if (PermissionDialogs.hasPermissions(this, permissions)) {
            callback.onPermissionsGranted(requestCode, new ArrayList<>(Arrays.asList(permissions)));
        } else {
            requestPermission(requestCode, callback, permissions);
        }
    }

    /** The code the storage request answers under. */
    public static final int REQUEST_CODE_STORAGE = 0x5701;

    /** Asks for writing to shared storage (to save a picture, for one). */
    public void requestStoragePermission(PermissionCallback callback) {
        checkPermissions(REQUEST_CODE_STORAGE, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
