package com.galvonex.ui.crumb;

import android.content.Context;

import com.dornemex.eas.eclite.model.OrgInfo;

import java.util.ArrayList;
import java.util.List;

/** The steps of a crumb path and the label of each: an org's name, else the item's text. */
public class NavCrumbAdapter<T> {
    private final Context context;
    private final List<T> items = new ArrayList<>();

    public NavCrumbAdapter(Context context, List<T> items) {
        this.context = context;
        setItems(items);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public String getLabel(int position) {
        T item = items.get(position);
        return item instanceof OrgInfo ? ((OrgInfo) item).name : String.valueOf(item);
    }
}
