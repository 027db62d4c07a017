package fileshare;

import com.galvonex.utils.PathUtils;

import java.io.File;

/** The files a light app keeps for its pages: each one by its local id in the app's file folder. */
public final class FileShareHelper {
    private FileShareHelper() {
    }

    /** The file with the given local id of the app; an empty id gives the folder itself. */
    public static File getSharedFile(String appId, String localId) {
        return new File(PathUtils.getAppFileDir(appId), localId);
    }
}
