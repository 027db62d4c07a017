package yzj.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over items of several classes: each class is registered with the binder
 * that makes and fills its rows. An item of a class that no binder is registered for, nor any of
 * its superclasses, is an error.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private List<?> items;

    public MultiTypeAdapter() {
        this(new ArrayList<>());
    }

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        int at = classes.indexOf(clazz);
        if (at >= 0) {
            binders.set(at, binder);
        } else {
            classes.add(clazz);
            binders.add(binder);
        }
        binder.adapter = this;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            int at = classes.indexOf(type);
            if (at >= 0) {
                return at;
            }
        }
        throw new IllegalStateException("no binder registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewBinder binder = binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
