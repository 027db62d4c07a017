package ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvonex.common.ui.adapter.recyclerview.base.ItemViewDelegate;
import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import callback.FileTabCallback;

/** A square cell of the group media grid, sized from itemSize[0]; a tap opens the picture or video, in edit mode picks or drops it. */
public class MediaItemDelegate implements ItemViewDelegate<KdFileInfo> {
    private final FileTabCallback<KdFileInfo, ?> callback;
    private final int[] itemSize;

    public MediaItemDelegate(Activity activity, FileTabCallback<KdFileInfo, ?> callback, int[] itemSize) {
        this.callback = callback;
        this.itemSize = itemSize;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gf_media;
    }

    @Override
    public boolean isForViewType(KdFileInfo item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final KdFileInfo item, final int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemSize[0];
        lp.height = itemSize[0];
        holder.itemView.setLayoutParams(lp);
        holder.setText(R.id.gf_item_name, item.getFileName());
        View check = holder.getView(R.id.gf_item_check);
        check.setVisibility(callback.isEditMode() ? View.VISIBLE : View.GONE);
        check.setSelected(callback.getSelectedFiles().containsKey(item.getFileId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileItemDelegate.tap(callback, v, item, position); // picked or dropped in edit mode, as a file row
            }
        });
    }
}
