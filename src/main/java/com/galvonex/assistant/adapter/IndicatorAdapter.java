/*
 * Draws a row of page indicator dots. setItemCount sets how many dots there are, and
 * setSelectedIndex picks the one coloured fc5, while all others get fc2. Neither setter calls a
 * notify method, so a change shows only on the next rebind.
 */
package com.galvonex.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorViewHolder> {

    /**
     * Both start at zero, so no dots appear until setItemCount is called.
     */
    private int itemCount = 0;
    private int selectedIndex = 0;

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_indicator, parent, false);
        return new IndicatorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(IndicatorViewHolder holder, int position) {
        // Compared against each position as it binds. An index outside 0..itemCount-1 leaves every
        // dot fc2.
        if (position == selectedIndex) {
            holder.indicatorView.setBackgroundColor(holder.indicatorView.getResources().getColor(R.color.fc5));
        } else {
            holder.indicatorView.setBackgroundColor(holder.indicatorView.getResources().getColor(R.color.fc2));
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
