package com.galvonex.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import com.melvenix.android.config.MelvenixApplication;

/** Whether the app may record sound, for the screens that check it before the runtime model. */
public final class AudioPermissionChecker {

    public interface Callback {
        void onResult(boolean granted);
    }

    private AudioPermissionChecker() {
    }

    public static void check(Callback callback) {
        callback.onResult(MelvenixApplication.getContext().checkCallingOrSelfPermission(
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }
}
