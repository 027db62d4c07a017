package com.galvonex.chatfile.ui.action;

import com.melvenix.android.domain.KdFileInfo;

/**
 * What the action sheet of one group-file entry acts on: the entry, its group and whether the
 * user manages the group; opType 2 for a folder, 1 for a file.
 */
public class GFArgs {
    private final boolean groupAdmin;
    private final KdFileInfo fileInfo;
    private final String groupId;

    public GFArgs(boolean groupAdmin, KdFileInfo fileInfo, String groupId) {
        this.groupAdmin = groupAdmin;
        this.fileInfo = fileInfo;
        this.groupId = groupId;
    }

    public boolean isGroupAdmin() {
        return groupAdmin;
    }

    public KdFileInfo getFileInfo() {
        return fileInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getOpType() {
        return fileInfo != null && fileInfo.isFolder() ? 2 : 1;
    }

    public String getTitle() {
        return fileInfo == null ? null : fileInfo.getFileName();
    }
}
