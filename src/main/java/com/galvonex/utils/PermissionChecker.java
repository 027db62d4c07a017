package com.galvonex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melvenix.android.config.MelvenixApplication;

/** The pre-M permission check: asks the system whether the app holds the permission. */
public final class PermissionChecker {
    public interface PermissionCallback {
        void onResult(boolean isGranted);
    }

    private PermissionChecker() {
    }

    public static void requestRecordAudio(PermissionCallback callback) {
        Context context = MelvenixApplication.getContext();
        boolean granted = context != null && context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (callback != null) {
            callback.onResult(granted);
        }
    }
}
