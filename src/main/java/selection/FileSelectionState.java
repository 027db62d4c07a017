package selection;

import com.melvenix.android.domain.KdFileInfo;

import java.util.HashMap;

/** The selection of a group-file screen: its group, the user's rights, edit mode and the files picked by id. */
public class FileSelectionState implements SelectionSource<KdFileInfo> {
    private final HashMap<String, KdFileInfo> selected = new HashMap<>();
    private String groupId;
    private boolean admin;
    private boolean editMode;
    private boolean singleChoice;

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
}
