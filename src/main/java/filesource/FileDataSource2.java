package filesource;

import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

import filedata.FileInfoItem;
import filedata.FileItem;

/**
 * The rows of a pickable file list. The list object handed out by getItems stays the same, so an
 * adapter given it sees every change. With clickToSelect a tap on the row picks it, not only its tick.
 */
public class FileDataSource2 {
    private final List<FileItem> items = new ArrayList<>();
    private final boolean clickToSelect;

    public FileDataSource2(boolean clickToSelect) {
        this.clickToSelect = clickToSelect;
    }

    public boolean isClickToSelect() {
        return clickToSelect;
    }

    public List<FileItem> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public FileInfoItem getItem(int position) {
        return (FileInfoItem) items.get(position);
    }

    public KdFileInfo getFile(int position) {
        return getItem(position).getFileInfo();
    }

    public void clear() {
        items.clear();
    }

    public void addAll(List<KdFileInfo> files) {
        for (KdFileInfo file : files) {
            items.add(new FileInfoItem(file));
        }
    }
}
