package storage;

import android.content.Context;

import java.io.File;

/** The app's storage folders. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's cache folder. */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
