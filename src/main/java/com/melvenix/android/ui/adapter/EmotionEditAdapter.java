package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.entity.EmotionEditListItem;
import com.melvenix.android.ui.viewholder.EmotionEditItemViewHolder;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the emotion edit screen: one cell an emotion and the add cell; a tap on a cell is
 * handed to the screen's listener, and the checked emotions are the selection.
 */
public class EmotionEditAdapter extends RecyclerView.Adapter<EmotionEditItemViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /** Told by a cell when its item was tapped or its box checked or unchecked. */
    public interface EmotionSelectListener {
        void onSelectionChanged(EmotionEditListItem item);
    }

    private final Context context;
    private final List<EmotionEditListItem> items = new ArrayList<>();
    private OnItemClickListener<EmotionEditListItem> onItemClickListener;

    public EmotionEditAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<EmotionEditListItem> listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<EmotionEditListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public List<EmotionEditListItem> getSelectedItems() {
        List<EmotionEditListItem> selected = new ArrayList<>();
        for (EmotionEditListItem item : items) {
            if (item.getItemType() == EmotionEditListItem.ItemType.Default && item.isChecked()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public EmotionEditItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmotionEditItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_emotion_edit, parent, false),
                item -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                });
    }

    @Override
    public void onBindViewHolder(@NonNull EmotionEditItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
