/*
 * Adapter for the media grid: one MediaItemDelegate renders every item at a cell size computed
 * once from the screen width. Only taps reach the listener; long-press, check and target callbacks
 * are ignored, and the folder is always the group root.
 */
package com.galvonex.chatfile.ui.adapter;

import android.app.Activity;
import android.app.Application;

import com.melvenix.android.domain.KdFileInfo;
import com.galvonex.chatfile.data.FileTarget;
import com.galvonex.chatfile.data.FolderNav;

import app.util.DensityUtils;

import callback.FileItemCallback;

import selection.FileSelectionState;

import ui.MediaItemDelegate;

import java.util.List;

import activity.ActivityStack;

public class MediaTabAdapter extends BaseGFTabAdapter<KdFileInfo, FileTarget, FileSelectionState> {
    /**
     * Index 0 holds the cell size in pixels and index 1 the 5dp gap; the same array object is
     * passed to MediaItemDelegate.
     */
    private int[] itemSize = new int[2];
    private FileItemCallback<KdFileInfo, FileTarget> listener;

    public MediaTabAdapter(Activity activity, List<KdFileInfo> files, FileSelectionState state) {
        super(activity, files, state);
        // Filled before the delegate is built.
        initItemSize();
        addItemViewDelegate(new MediaItemDelegate(activity, this, itemSize));
    }

    private void initItemSize() {
        Application app = ActivityStack.getApplication();
        int screenWidth = DensityUtils.getScreenWidth(app);
        // Screen width minus three 5dp gaps, split over four columns to match GFGridDecoration(4).
        // Example: 1080px wide at density 3 gives (1080 - 45) / 4 = 258, the remainder truncated.
        int size = (screenWidth - DensityUtils.dip2px(app, 15.0F)) / 4;
        int spacing = DensityUtils.dip2px(app, 5.0F);
        itemSize[0] = size;
        itemSize[1] = spacing;

    }

    @Override
    public void onFileClick(String folderId, boolean group, int position, KdFileInfo item) {
        if (listener != null) {
            listener.onFileClick(folderId, group, position, item);
        }
    }

    @Override
    public FileTarget getTarget() {
        return null;
    }

    @Override
    public void onFileLongClick(KdFileInfo item, int posInMedia) {
        //nothing
    }

    @Override
    public void onFileChecked(String folder, int selected, KdFileInfo item) {
        //nothing
    }

    @Override
    public void onTargetClick(FileTarget fileTarget) {
//nothing
    }

    public void setListener(FileItemCallback<KdFileInfo, FileTarget> listener) {
        this.listener = listener;
    }

    @Override
    public String getFolderName() {
        return FolderNav.FOLDER_GROUP_ROOT_NAME;
    }

    @Override
    public String getFolderId() {
        return "0";
    }

}
