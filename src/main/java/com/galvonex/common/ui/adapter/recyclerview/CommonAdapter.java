package com.galvonex.common.ui.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.common.ui.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter whose rows all use one layout: convert fills a row from its item.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas != null ? datas : Collections.<T>emptyList();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
