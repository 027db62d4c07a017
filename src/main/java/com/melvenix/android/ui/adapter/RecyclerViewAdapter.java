package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.itemView.BaseRecyclerItemHolder;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import filedata.FileInfoItem;
import filedata.FileItem;

/** Shows file rows (name, size, a tick); taps on the row, its tick or its picture go to the listener. */
public class RecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerItemHolder> {
    private final Context context;
    private final BaseRecyclerItemHolder.OnItemClickListener listener;
    private List<? extends FileItem> items = new ArrayList<>();

    public RecyclerViewAdapter(Context context, BaseRecyclerItemHolder.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The list is kept, not copied: changes to it show on the next notify. */
    public void setItems(List<? extends FileItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public BaseRecyclerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_pick, parent, false);
        return new Holder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerItemHolder holder, int position) {
        holder.boundPosition = position;
        FileInfoItem item = (FileInfoItem) items.get(position);
        KdFileInfo file = item.getFileInfo();
        ((TextView) holder.itemView.findViewById(R.id.item_name)).setText(file.getFileName());
        ((TextView) holder.itemView.findViewById(R.id.item_info)).setText(
                util.StringUtils2.formatFileSize(file.getFileLength()));
        holder.itemView.findViewById(R.id.item_check).setSelected(item.isChecked());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static final class Holder extends BaseRecyclerItemHolder {
        Holder(View view, OnItemClickListener listener) {
            super(view, listener);
            bindClick(view.findViewById(R.id.item_check));
            bindClick(view.findViewById(R.id.item_image));
        }
    }
}
