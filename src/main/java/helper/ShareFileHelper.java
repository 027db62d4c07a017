package helper;

import android.content.Context;
import android.provider.MediaStore;

import com.melvenix.android.config.MelvenixApplication;

import java.io.File;

import logging.Logger;

/**
 * Keeps check-in photos in the device's album when the user has asked for it (the app's
 * setting "checkin_photo_to_album", off unless turned on).
 */
public final class ShareFileHelper {
    private ShareFileHelper() {
    }

    public static boolean shouldSavePhoto() {
        return MelvenixApplication.getContext().getSharedPreferences("checkin", Context.MODE_PRIVATE)
                .getBoolean("checkin_photo_to_album", false);
    }

    public static void savePhoto(String path) {
        if (path == null || !new File(path).isFile()) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(MelvenixApplication.getContext().getContentResolver(), path,
                    new File(path).getName(), null);
        } catch (Exception e) {
            Logger.error("ShareFileHelper", "savePhoto failed: " + path, e);
        }
    }
}
