package ui;

import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import callback.FileTabCallback;

/** A folder row of a group-file list: as a file row, with the folder's look; a tap opens the folder. */
public class FolderDelegate extends FileItemDelegate {

    public FolderDelegate(android.app.Activity activity, FileTabCallback<KdFileInfo, ?> callback) {
        super(activity, callback);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gf_folder;
    }

    @Override
    public boolean isForViewType(KdFileInfo item, int position) {
        return item.isFolder();
    }

    @Override
    protected String describe(KdFileInfo item) {
        return (item.getUploadDate() == null ? "" : item.getUploadDate()) + folderPath(item);
    }
}
