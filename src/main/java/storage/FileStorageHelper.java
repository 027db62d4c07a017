package storage;

import com.galvonex.utils.PathUtils;
import com.melvenix.android.domain.KdFileInfo;

import java.io.File;

/** Where downloaded files live: the app's files folder, one file a name. */
public class FileStorageHelper {

    public static String getDownloadDir() {
        String dir = PathUtils.getPrivateRoot() + "file" + File.separator;
        new File(dir).mkdirs();
        return dir;
    }

    /** The local path of the file once downloaded (it need not exist yet). */
    public static String getLocalPath(KdFileInfo fileInfo) {
        String name = fileInfo.getDownloadFileNameCompat();
        if (name == null || name.isEmpty()) {
            name = fileInfo.getFileId();
        }
        return getDownloadDir() + name;
    }
}
