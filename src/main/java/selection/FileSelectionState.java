package selection;

import com.melvenix.android.domain.KdFileInfo;

import com.galvonex.chatfile.data.FolderNav;

import java.util.HashMap;
import java.util.List;

/** The selection of a group-file screen: its group, the user's rights, edit mode and the files picked by id. */
public class FileSelectionState implements SelectionSource<KdFileInfo> {
    private final HashMap<String, KdFileInfo> selected = new HashMap<>();
    private String groupId;
    private boolean admin;
    private boolean editMode;
    private boolean singleChoice;
    private boolean folderOnly;
    private boolean searchMode;
    private boolean showFolderPath;
    private boolean allSelected;
    /** the folders opened from the root down to the one shown */
    private final java.util.ArrayList<FolderNav> navs = new java.util.ArrayList<>();

    public HashMap<String, KdFileInfo> getSelectedMap() {
        return selected;
    }

    @Override
    public HashMap<String, KdFileInfo> getSelectedFiles() {
        return selected;
    }

    public void clearSelected() {
        selected.clear();
    }

    /** Picks or drops a file; a single-choice state keeps one file at most. */
    public void toggle(KdFileInfo file) {
        if (selected.remove(file.getFileId()) == null) {
            if (singleChoice) selected.clear();
            selected.put(file.getFileId(), file);
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    @Override
    public boolean isSelectable() {
        return editMode;
    }

    @Override
    public boolean isCheckable() {
        return editMode && !singleChoice;
    }

    @Override
    public boolean isGroupAdmin() {
        return admin;
    }

    @Override
    public boolean isManageable() {
        return admin;
    }

    public boolean isSelectMode() {
        return editMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.editMode = selectMode;
    }

    public boolean isMultiSelect() {
        return !singleChoice;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.singleChoice = !multiSelect;
    }

    /** A listing of folders alone (the move-folder picker). */
    public boolean isFolderOnly() {
        return folderOnly;
    }

    /** The folder picker at the group's root, where all the group's folders are. */
    public boolean isAllFolder() {
        return folderOnly && (getCurrentFolder() == null || "0".equals(getCurrentFolder().folderId));
    }

    public void setFolderOnly(boolean folderOnly) {
        this.folderOnly = folderOnly;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setShowFolderPath(boolean showFolderPath) {
        this.showFolderPath = showFolderPath;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /** The folder now shown: a folder opened again cuts the path back to it, a new one goes at its end. */
    public void addFolderNav(FolderNav nav) {
        for (int i = 0; i < navs.size(); i++) {
            if (navs.get(i).folderId != null && navs.get(i).folderId.equals(nav.folderId)) {
                navs.subList(i, navs.size()).clear();
                break;
            }
        }
        navs.add(nav);
    }

    /** The path from the root to the folder shown, ending with current. */
    public List<FolderNav> buildNavList(FolderNav current) {
        if (navs.isEmpty() && !"0".equals(current.folderId)) {
            navs.add(FolderNav.getFirstDefault());
        }
        addFolderNav(current);
        return new java.util.ArrayList<>(navs);
    }

    public FolderNav getCurrentFolder() {
        return navs.isEmpty() ? null : navs.get(navs.size() - 1);
    }

    /** The folder above the one shown, or null at the first one. */
    public FolderNav getPreviousNav() {
        return navs.size() < 2 ? null : navs.get(navs.size() - 2);
    }

    /** Leaves the folder shown: the one above it, or null at the first one. */
    public FolderNav popFolder() {
        if (navs.size() < 2) {
            return null;
        }
        navs.remove(navs.size() - 1);
        return navs.remove(navs.size() - 1);
    }

    public void clear() {
        selected.clear();
        navs.clear();
        groupId = null;
        admin = editMode = singleChoice = folderOnly = searchMode = showFolderPath = allSelected = false;
    }
}
