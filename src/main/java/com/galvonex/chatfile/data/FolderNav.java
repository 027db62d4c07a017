package com.galvonex.chatfile.data;

/** One step of the folder path of a group's files: the root is folder "0". */
public class FolderNav {
    public static final String FOLDER_GROUP_ROOT_NAME = "群文件";

    public final String folderId;
    public final String folderName;

    public FolderNav(String folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public static FolderNav get(String folderId, String folderName) {
        return new FolderNav(folderId, folderName);
    }

    /** The group's root folder. */
    public static FolderNav getFirstDefault() {
        return new FolderNav("0", FOLDER_GROUP_ROOT_NAME);
    }

    /** The folder a listing shows. */
    public static FolderNav getFolderTitle(com.galvonex.chatfile.data.response.ListFileResult result) {
        return new FolderNav(result.getFolderId(), result.getFolderName());
    }

    @Override
    public String toString() {
        return folderName;
    }
}
