package com.galvonex.chatfile.data.response;

import com.melvenix.android.domain.KdFileInfo;

import java.util.ArrayList;
import java.util.List;

/** One page of a group folder's listing: its folders and files, and whether it starts the list. */
public class ListFileResult {
    public String groupId;
    public String folderId;
    public String folderName;
    public int start;
    public int count;
    public boolean media;
    public boolean needResetAll;
    public List<KdFileInfo> files = new ArrayList<>();

    public boolean isNeedResetAll() {
        return needResetAll;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<KdFileInfo> getFileInfoList() {
        return files;
    }
}
