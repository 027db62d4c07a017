package ui;

import android.app.Activity;
import android.view.View;

import com.galvonex.chatfile.data.event.GFEvent;
import com.galvonex.common.ui.adapter.recyclerview.base.ItemViewDelegate;
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import bus.EventBusHelper;
import callback.FileTabCallback;

/**
 * A file row of a group-file list: name, size and uploader. In edit mode a tap picks or drops the
 * file; otherwise it opens it. The row's more button asks for its menu, a long press opens the file (not a folder).
 */
public class FileItemDelegate implements ItemViewDelegate<KdFileInfo> {
    protected final Activity activity;
    protected final FileTabCallback<KdFileInfo, ?> callback;

    public FileItemDelegate(Activity activity, FileTabCallback<KdFileInfo, ?> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gf_file;
    }

    @Override
    public boolean isForViewType(KdFileInfo item, int position) {
        return !item.isFolder();
    }

    @Override
    public void convert(final ViewHolder holder, final KdFileInfo item, final int position) {
        if (position == callback.getDataCount() - 1 && callback.getTarget() != null) {
            more(callback); // the last row shown: the next page of a list that has one (a search's)
        }
        holder.setText(R.id.gf_item_name, item.getFileName());
        holder.setText(R.id.gf_item_info, describe(item));
        final boolean edit = callback.isEditMode();
        View check = holder.getView(R.id.gf_item_check);
        check.setVisibility(edit ? View.VISIBLE : View.GONE);
        check.setSelected(callback.getSelectedFiles().containsKey(item.getFileId()));
        // a search's rows have no menu (its page answers the more button with nothing)
        holder.getView(R.id.gf_item_more).setVisibility(edit || callback instanceof com.galvonex.chatfile.ui.adapter.GFSearchAdapter ? View.GONE : View.VISIBLE);
        holder.setOnClickListener(R.id.gf_item_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onFileChecked(callback.getFolderId(), position, item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tap(callback, v, item, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.isFolder()) {
                    return false;
                }
                callback.onFileLongClick(item, position);
                return true;
            }
        });
    }

    private static <T> void more(FileTabCallback<KdFileInfo, T> list) {
        list.onTargetClick(list.getTarget());
    }

    protected String describe(KdFileInfo item) {
        String owner = item.getOwnerName() == null ? "" : "  " + item.getOwnerName();
        return util.StringUtils2.formatFileSize(item.getFileLength()) + owner + folderPath(item); // as the preview shows it
    }

    /** A search's hit shows the folder holding it (the search sets showFolderPath). */
    protected static String folderPath(KdFileInfo item) {
        String folder = item.getFolderName();
        return folder == null ? "" : "  " + com.galvonex.chatfile.data.FolderNav.FOLDER_GROUP_ROOT_NAME + (folder.isEmpty() ? "" : "/" + folder);
    }

    /** A tap on a file's cell: in edit mode it picks or drops the file, otherwise it opens it. */
    static void tap(FileTabCallback<KdFileInfo, ?> callback, View v, KdFileInfo item, int position) {
        if (callback.isEditMode()) {
            if (callback.getSelectedFiles().remove(item.getFileId()) == null) {
                callback.getSelectedFiles().put(item.getFileId(), item);
            }
            v.findViewById(R.id.gf_item_check).setSelected(callback.getSelectedFiles().containsKey(item.getFileId()));
            // the open pages switch their move, forward and delete buttons by the selection
            EventBusHelper.getInstance().post(new GFEvent(102));
        } else {
            callback.onFileClick(callback.getFolderId(), callback.isGroupAdmin(), position, item);
        }
    }
}
