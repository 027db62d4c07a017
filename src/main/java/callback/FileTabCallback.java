package callback;

import java.util.HashMap;

/** What a group-file row asks of the list that shows it: selection, rights, folder, and where its taps go. */
public interface FileTabCallback<Item, Target> {
    HashMap<String, Item> getSelectedFiles();

    int getDataCount();

    boolean isSelectable();

    boolean isEditMode();

    boolean isCheckable();

    boolean isGroupAdmin();

    boolean isManageable();

    String getGroupId();

    String getFolderId();

    String getFolderName();

    Target getTarget();

    void onFileLongClick(Item item, int posInMedia);

    void onFileChecked(String folder, int selected, Item item);

    void onFileClick(String folderId, boolean group, int position, Item item);

    void onTargetClick(Target target);
}
