package com.galvonex.common.ui.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter so that fixed header views come before its rows and footer views after them.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    public void addFooterView(View view) {
        footers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return BASE_HEADER + position;
        }
        int inside = position - headers.size();
        if (inside >= inner.getItemCount()) {
            return BASE_FOOTER + inside - inner.getItemCount();
        }
        return inner.getItemViewType(inside);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= BASE_FOOTER) {
            return new FixedHolder(footers.get(viewType - BASE_FOOTER));
        }
        if (viewType >= BASE_HEADER) {
            return new FixedHolder(headers.get(viewType - BASE_HEADER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) {
            return;
        }
        inner.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
