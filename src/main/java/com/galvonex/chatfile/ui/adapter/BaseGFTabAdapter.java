/*
 * Shared base for group-file list adapters. It keeps the item list inherited from
 * MultiItemTypeAdapter and hands every selection and permission query to a swappable
 * SelectionSource provider. The mutators change the list and post the matching RecyclerView
 * notification under one lock.
 */
package com.galvonex.chatfile.ui.adapter;

import android.app.Activity;

import com.melvenix.android.domain.KdFileInfo;
import com.galvonex.chatfile.data.FileTarget;
import com.galvonex.common.ui.adapter.recyclerview.MultiItemTypeAdapter;

import app.util.ResourceUtils;

import callback.FileTabCallback;

import selection.SelectionSource;

import java.util.HashMap;
import java.util.List;

public abstract class BaseGFTabAdapter<Item extends KdFileInfo, Target extends FileTarget, Provider extends SelectionSource<Item>> extends MultiItemTypeAdapter<Item> implements FileTabCallback<Item, Target> {
    /**
     * Static, so a single lock is shared by every instance of every subclass.
     */
    private static final Object LOCK = new Object();
    /**
     * Queried on each state call; replacing it through setDataProvider redraws all rows.
     */
    private Provider dataProvider;

    @Override
    public HashMap<String, Item> getSelectedFiles() {
        return dataProvider.getSelectedFiles();
    }

    @Override
    public int getDataCount() {
        // Counts the same backing list that the mutators below edit.
        return datas.size();
    }

    public BaseGFTabAdapter(Activity activity, List<Item> datas, Provider dataProvider) {
        super(activity, datas);
        this.dataProvider = dataProvider;
    }

    @Override
    public boolean isSelectable() {
        return dataProvider.isSelectable();
    }

    @Override
    public boolean isEditMode() {
        return dataProvider.isEditMode();
    }

    @Override
    public boolean isCheckable() {
        return dataProvider.isCheckable();
    }

    @Override
    public boolean isGroupAdmin() {
        return this.dataProvider.isGroupAdmin();
    }

    @Override
    public boolean isManageable() {
        return this.dataProvider.isManageable();
    }

    @Override
    public String getGroupId() {
        return this.dataProvider.getGroupId();
    }

    /**
     * Null or empty input does nothing. The insert range starts at the old size: with 10 items and
     * 5 appended, the size becomes 15 and rows 10 to 14 are announced.
     */
    public void appendItems(List<Item> items) {
        synchronized (LOCK) {
            if (!ResourceUtils.isEmpty(items)) {
                if (datas != null) {
                    datas.addAll(items);
                    notifyItemRangeInserted(datas.size() - items.size(), items.size());
                }
            }
        }
    }

    /**
     * Clears without the lock and without notifying; the caller has to notify the adapter itself.
     */
    public void clearItems() {
        if (datas != null) {
            datas.clear();
        }
    }

    public void clearAndNotify() {
        synchronized (LOCK) {
            if (datas != null) {
                datas.clear();
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Null or empty input leaves the list empty; the full notification fires only when the backing
     * list exists.
     */
    public void replaceItems(List<Item> items) {
        synchronized (LOCK) {
            if (datas != null) {
                datas.clear();
                if (!ResourceUtils.isEmpty(items)) {
                    datas.addAll(items);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setDataProvider(Provider dataProvider) {
        synchronized (LOCK) {
            this.dataProvider = dataProvider;
            notifyDataSetChanged();
        }
    }
}
