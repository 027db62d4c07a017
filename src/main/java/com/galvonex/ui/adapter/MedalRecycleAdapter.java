package com.galvonex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/** A colleague's medals in a row, each its name on a badge. */
public class MedalRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> medals = new ArrayList<>();

    public MedalRecycleAdapter(Context context) {
        this.context = context;
    }

    public void setMedals(List<String> medals) {
        this.medals.clear();
        this.medals.addAll(medals);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView badge = new TextView(context);
        badge.setTextSize(12);
        badge.setTextColor(context.getResources().getColor(R.color.fc6));
        badge.setBackgroundResource(R.drawable.bottom_select_bar_button);
        badge.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (6 * density);
        badge.setLayoutParams(params);
        return new RecyclerView.ViewHolder(badge) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(medals.get(position));
    }
}
