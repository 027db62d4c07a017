/*
 * Shows a plain list of strings, one text row per element. The adapter keeps the list reference
 * given to its package-private constructor, and a null or empty list yields no rows.
 */
package com.galvonex.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

import app.util.ResourceUtils;

import java.util.List;

public class SubDescAdapter extends RecyclerView.Adapter<SubDescAdapter.ViewHolder> {

    private List<String> items;

    SubDescAdapter(List<String> its) {
        items = its;
    }

    @Override
    public SubDescAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_assistant_guide_sub_adapter, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Returns null only for a null or empty list. Otherwise items.get throws for a position
     * outside the list.
     */
    public String getItem(int position) {
        if (ResourceUtils.isEmpty(items)) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(SubDescAdapter.ViewHolder holder, int position) {
        holder.textView.setText(getItem(position));
    }

    @Override
    public int getItemCount() {
        if (ResourceUtils.isEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    /**
     * Public holder that looks up its one text view by id once, so each bind only sets the text.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_sub_text);
        }
    }
}
