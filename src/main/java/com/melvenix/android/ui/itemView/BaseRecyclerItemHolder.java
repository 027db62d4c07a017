package com.melvenix.android.ui.itemView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's holder that reports a tap on the row, or on one of its parts, with the row's position. */
public class BaseRecyclerItemHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        /** view: the row or the part tapped (tell them apart by id). */
        void onItemClick(View view, int position);
    }

    protected final OnItemClickListener listener;

    public BaseRecyclerItemHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        bindClick(itemView);
    }

    /** The position the row was last bound at by its own adapter. */
    public int boundPosition = RecyclerView.NO_POSITION;

    /** Makes a tap on the view report this row. */
    protected void bindClick(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the row's place in the list that bound it (a header before the list does not count)
                int position = getAdapterPosition() == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : boundPosition;
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }
}
