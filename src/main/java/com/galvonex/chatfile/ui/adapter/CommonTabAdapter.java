/*
 * Adapter for a folder listing that shows both files and folders through two delegates and
 * remembers which folder it shows. Item callbacks from the delegates are passed to the listener
 * set with setListener, and are dropped while none is set.
 */
package com.galvonex.chatfile.ui.adapter;

import android.app.Activity;

import com.melvenix.android.domain.KdFileInfo;
import com.galvonex.chatfile.data.FileTarget;
import com.galvonex.chatfile.data.FolderNav;

import callback.FileItemCallback;

import selection.FileSelectionState;

import ui.FileItemDelegate;
import ui.FolderDelegate;

import java.util.List;

public class CommonTabAdapter extends BaseGFTabAdapter<KdFileInfo, FileTarget, FileSelectionState> {

    /**
     * Set in the constructor and replaced by setFolder; read back through getFolderId and
     * getFolderName.
     */
    private String folderId;
    private String folderName;

    @SuppressWarnings("rawtypes")
    private FileItemCallback listener;

    public CommonTabAdapter(Activity activity, List<KdFileInfo> files, FileSelectionState state, String folderId, String folderName) {
        super(activity, files, state);
        this.folderId = folderId;
        this.folderName = folderName;
        // Both delegates receive this adapter as their callback, so their clicks come back through
        // the methods below.
        addItemViewDelegate(new FileItemDelegate(activity, this));
        addItemViewDelegate(new FolderDelegate(activity, this));
    }

    @Override
    public void onFileLongClick(KdFileInfo item, int posInMedia) {
        if (listener != null) {
            listener.onFileLongClick(item, posInMedia);
        }
    }

    @Override
    public void onFileChecked(String folder, int selected, KdFileInfo item) {
        if (listener != null) {
            listener.onFileChecked(folder, selected, item);
        }
    }

    @Override
    public void onFileClick(String folderId, boolean group, int position, KdFileInfo item) {
        if (listener != null) {
            listener.onFileClick(folderId, group, position, item);
        }
    }

    @Override
    public void onTargetClick(FileTarget fileTarget) {
        if (listener != null) {
            listener.onTargetClick(fileTarget);
        }
    }

    /**
     * Only updates the stored id and name; no rows are redrawn here.
     */
    public void setFolder(FolderNav nav) {
        folderId = nav.folderId;
        folderName = nav.folderName;
    }

    @Override
    public FileTarget getTarget() {
        // Always null for this adapter.
        return null;
    }

    public void setListener(FileItemCallback<KdFileInfo, ? extends FileTarget> listener) {
        this.listener = listener;
    }

    @Override
    public String getFolderName() {
        return folderName;
    }

    @Override
    public String getFolderId() {
        return folderId;
    }

}
