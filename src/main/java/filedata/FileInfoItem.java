package filedata;

import com.melvenix.android.domain.KdFileInfo;

/** A file row of a file list, ticked or not. */
public class FileInfoItem extends FileItem {
    private final KdFileInfo fileInfo;
    private boolean checked;

    public FileInfoItem(KdFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public KdFileInfo getFileInfo() {
        return fileInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
