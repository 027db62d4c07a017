package config;

import com.galvonex.utils.PathUtils;

/** Folders of the app's files. */
public final class PathConfig {
    private PathConfig() {
    }

    /** Where pictures picked from other apps are copied to. */
    public static final String IMAGE_DIR = PathUtils.getPhotoDir();
}
