package folder;

import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

/** One opened folder of a file list: its id, its title, the next page (from 1), the files so far, whether all came. */
public class FolderLevel {
    public final String pFolderId;
    public String title;
    public int pageNum = 1;
    public boolean isLoadAll;
    public final List<KdFileInfo> fileInfoList = new ArrayList<>();

    public FolderLevel(String pFolderId) {
        this.pFolderId = pFolderId;
    }
}
