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

    public FileDataSource2() {
        this(false);
    }

    public FileDataSource2(boolean clickToSelect) {
        this.clickToSelect = clickToSelect;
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

    public int getCount() {
        return items.size();
    }

    /**
     * Adds files as rows, ticked when checked; unique skips files already listed (by id), atTop
     * puts them before the rows there.
     */
    public void addFiles(List<KdFileInfo> files, boolean checked, boolean unique, boolean atTop) {
        List<FileItem> added = new ArrayList<>();
        for (KdFileInfo file : files) {
            if (unique && indexOf(file.getFileId()) >= 0) {
                continue;
            }
            FileInfoItem item = new FileInfoItem(file);
            item.setChecked(checked);
            added.add(item);
        }
        items.addAll(atTop ? 0 : items.size(), added);
    }

    private int indexOf(String fileId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FileInfoItem
                    && String.valueOf(fileId).equals(((FileInfoItem) items.get(i)).getFileInfo().getFileId())) {
                return i;
            }
        }
        return -1;
    }

    public KdFileInfo getFileAt(int position) {
        return getFile(position);
    }

    public void addFiles(List<KdFileInfo> files) {
        addAll(files);
    }

    /** The rows become the files, those at the selected positions ticked. */
    public void setFiles(List<KdFileInfo> files, List<Integer> selectedPositions) {
        items.clear();
        addAll(files);
        for (int position : selectedPositions) {
            if (position < items.size()) {
                getItem(position).setChecked(true);
            }
        }
    }

    /** As setFiles, for a grid of the given columns (the grid's layout places the rows). */
    public void setGridFiles(List<KdFileInfo> files, List<Integer> selectedPositions, int columns) {
        setFiles(files, selectedPositions);
    }

    public void addGridFiles(List<KdFileInfo> files, int columns) {
        addAll(files);
    }

    public KdFileInfo getFileInfo(int position) {
        return getFile(position);
    }

    /** Adds files as rows of a list of the given kind, ticked when the same file (by id) is among checked. */
    public void addFiles(List<KdFileInfo> files, List<KdFileInfo> checked, Enum<?> listType) {
        for (KdFileInfo file : files) {
            FileInfoItem item = new FileInfoItem(file);
            for (KdFileInfo c : checked) {
                if (c == file || (c.getTpOrFileId() != null && c.getTpOrFileId().equalsIgnoreCase(file.getTpOrFileId()))) {
                    item.setChecked(true);
                    break;
                }
            }
            items.add(item);
        }
    }

    /** Appends a page of unticked rows to a list of the given kind. */
    public void appendFiles(List<KdFileInfo> files, Enum<?> listType) {
        addAll(files);
    }

    /** As addFiles with the checked files, in a list without kinds. */
    public void addFiles(List<KdFileInfo> files, List<KdFileInfo> checked) {
        addFiles(files, checked, null);
    }

    /** As addFiles, for a grid of the given columns (the grid's layout places the rows). */
    public void addImageFiles(List<KdFileInfo> files, List<KdFileInfo> checked, int columns) {
        addFiles(files, checked, null);
    }

    public void setFiles(List<KdFileInfo> files) {
        items.clear();
        addAll(files);
    }

    public void setImageFiles(List<KdFileInfo> files, int columns) {
        setFiles(files);
    }
}
