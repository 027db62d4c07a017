package callback;

/**
 * What a group-file page does when its list asks: a pull-down reloads the folder shown, a pull-up
 * loads the next page (Page) of it.
 */
public interface FolderNavCallback<Page> {
    void onFolderChanged(String groupId, String folderId, String folderName);

    void onLoadMore(String folderId, String folderName, String groupId, Page page);
}
