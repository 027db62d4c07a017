package com.galvonex.contact.navorg.providers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.OrgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The organisation list: each row class has its provider, which makes and fills the row's view.
 * Rows may be dragged to a new place (see OrganStructItemTouchHelperCallBack).
 */
public class OrganStructMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemActionListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onItemClick(OrgInfo org);

        void onItemMove(int from, int to);
    }

    /** Makes and fills the rows of one item class. */
    public abstract static class Provider<T> {
        protected OrganStructMainAdapter adapter;

        protected abstract View onCreateView(ViewGroup parent);

        protected abstract void onBind(View view, T item);

        /** A plain text row, the look most rows share. */
        protected static TextView textRow(ViewGroup parent) {
            TextView text = new TextView(parent.getContext());
            int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(16);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return text;
        }
    }

    private final List<Object> items;
    private final List<Class<?>> types = new ArrayList<>();
    private final List<Provider<Object>> providers = new ArrayList<>();
    private OnItemActionListener listener;

    public OrganStructMainAdapter(List<Object> items) {
        this.items = items;
    }

    public void setupAdapter() {
        setHasStableIds(false);
    }

    @SuppressWarnings("unchecked")
    public void register(Class<?> type, Provider<?> provider) {
        types.add(type);
        providers.add((Provider<Object>) provider);
        provider.adapter = this;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public OnItemActionListener getOnItemActionListener() {
        return listener;
    }

    public List<Object> getItems() {
        return items;
    }

    /** Moves a row, as a drag asks, and tells the listener. */
    public void moveItem(int from, int to) {
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        if (listener != null) {
            listener.onItemMove(from, to);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = types.indexOf(items.get(position).getClass());
        if (type < 0) {
            throw new IllegalStateException("no provider for " + items.get(position).getClass());
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(providers.get(viewType).onCreateView(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        providers.get(getItemViewType(position)).onBind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
