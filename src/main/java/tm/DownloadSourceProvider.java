package tm;

import storage.FileStorageHelper;

/**
 * Where the downloads of the current user's team are kept on the device.
 */
public final class DownloadSourceProvider {
    private static final DownloadSourceProvider INSTANCE = new DownloadSourceProvider();

    public static DownloadSourceProvider getInstance() {
        return INSTANCE;
    }

    /** The folder that downloaded files go to. */
    public String getLocalSource() {
        return FileStorageHelper.getDownloadDir();
    }
}
