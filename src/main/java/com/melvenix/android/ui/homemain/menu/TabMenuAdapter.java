package com.melvenix.android.ui.homemain.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.ui.homemain.menu.data.TabMenuItem;
import com.nbg.melvenix.client.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen's bottom bar: one cell a tab, the selected one marked, each with its badge.
 */
public class TabMenuAdapter extends RecyclerView.Adapter<TabMenuAdapter.Holder> {

    public interface OnTabClickListener {
        void onTabSelected(int tabIndex);

        void onTabClicked(int tabIndex);

        void onTabReleased(int tabIndex);
    }

    private final Context context;
    private final List<TabMenuItem> items;
    private final Map<Integer, Long> badges = new HashMap<>();
    private OnTabClickListener listener;
    private int selectedIndex;

    public TabMenuAdapter(Context context, List<TabMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /** The position of the first tab of this type, or -1. */
    public int indexOf(MenuType type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).menuType == type) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(MenuType type) {
        return indexOf(type) >= 0;
    }

    public void setBadge(int index, long count) {
        if (index < 0) {
            return;
        }
        badges.put(index, count);
        notifyDataSetChanged();
    }

    public long getBadge(int index) {
        Long count = badges.get(index);
        return count == null ? 0 : count;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final int index = position;
        holder.title.setText(items.get(position).title);
        holder.itemView.setSelected(position == selectedIndex);
        holder.title.setSelected(position == selectedIndex);
        long badge = getBadge(position);
        holder.badge.setVisibility(badge > 0 ? View.VISIBLE : View.GONE);
        holder.badge.setText(badge > 99 ? "99+" : String.valueOf(badge));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTabClicked(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView badge;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tab_title);
            badge = itemView.findViewById(R.id.tab_badge);
        }
    }
}
