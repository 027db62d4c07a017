package callback;

/** Taps on a group-file row, handed on by its adapter to the page: open, the row's menu, a click and a target. */
public interface FileItemCallback<Item, Target> {
    void onFileLongClick(Item item, int posInMedia);

    void onFileChecked(String folder, int selected, Item item);

    void onFileClick(String folderId, boolean group, int position, Item item);

    void onTargetClick(Target target);
}
