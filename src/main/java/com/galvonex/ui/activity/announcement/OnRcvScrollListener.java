package com.galvonex.ui.activity.announcement;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onBottom when a RecyclerView is scrolled down to its last row.
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    public void onBottom() {
    }
}
