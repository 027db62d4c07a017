/*
 * Adapter for search results, showing files and folders through the same two delegates as
 * CommonTabAdapter. It always reports the group root as its folder and carries an optional
 * FileTarget that stays null until setTarget is called. Item callbacks go to the listener set with
 * setListener, and are dropped while none is set.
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

public class GFSearchAdapter extends BaseGFTabAdapter<KdFileInfo, FileTarget, FileSelectionState> {
    /**
     * Returned by getTarget; null until setTarget runs.
     */
    private FileTarget target;

    @SuppressWarnings("rawtypes")
    private FileItemCallback listener;

    @Override
    public FileTarget getTarget() {
        return target;
    }

    public GFSearchAdapter(Activity activity, List<KdFileInfo> files, FileSelectionState state) {
        super(activity, files, state);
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

    public void setListener(FileItemCallback<KdFileInfo, ? extends FileTarget> listener) {
        this.listener = listener;
    }

    /** Lets go of the page and the rows. */
    public void destroy() {
        listener = null;
        clearItems();
    }

    public void setTarget(FileTarget target) {
        this.target = target;
    }

    @Override
    public String getFolderName() {
        return FolderNav.FOLDER_GROUP_ROOT_NAME;
    }

    /**
     * Fixed to root id "0", the same folder TabMediaFilePage.reloadFiles loads.
     */
    @Override
    public String getFolderId() {
        return "0";
    }
}
