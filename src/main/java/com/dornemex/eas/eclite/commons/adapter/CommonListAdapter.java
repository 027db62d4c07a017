package com.dornemex.eas.eclite.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows all use one layout; subclasses fill a row in bindView.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutRes;
    private final List<T> items = new ArrayList<>();

    public CommonListAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<T> data) {
        setData(data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        bindView(getItem(position), convertView, position);
        return convertView;
    }

    protected abstract void bindView(T item, View convertView, int position);
}
