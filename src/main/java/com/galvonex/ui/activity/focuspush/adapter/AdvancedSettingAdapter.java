/*
 * Adapter that shows a list of BaseConfigInfo options in a RecyclerView. Each row holder is
 * created with the page mode and bound with its item, the change listener and the whole list. The
 * constructor keeps the caller's list reference as given, so the selection flags on those items
 * are what getSelectedIndexString reads.
 */
package com.galvonex.ui.activity.focuspush.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;
import com.galvonex.ui.activity.focuspush.holder.AdvanceSettingHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvancedSettingAdapter extends RecyclerView.Adapter<AdvanceSettingHolder> {

    public List<BaseConfigInfo> items;
    public ItemChangeListener listener;
    public int mode;

    public AdvancedSettingAdapter(List<BaseConfigInfo> items, ItemChangeListener listener, int mode) {
        this.items = items;
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Collects the index of every selected item as text, sorts those strings and joins them with
     * no separator; for selected indices 3, 1 and 5 it yields 135. It returns an empty string when
     * nothing is selected or the list is null or empty.
     */
    public String getSelectedIndexString() {
        List<String> selectedList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (BaseConfigInfo configInfo : items) {
                if (configInfo.isSelected()) {
                    selectedList.add(String.valueOf(configInfo.getIndex()));
                }
            }
        }
        if (selectedList.size() > 0) {
            Collections.sort(selectedList);
            for (String selectedIndex : selectedList) {
                builder.append(selectedIndex);
            }
        }
        return builder.toString();
    }

    @Override
    public AdvanceSettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advanced_setting, parent, false);
        return new AdvanceSettingHolder(view, mode);
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Returns null for a null or empty list instead of indexing it; otherwise position must be
     * within the list.
     */
    public BaseConfigInfo getItem(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(AdvanceSettingHolder holder, int position) {
        holder.bind(getItem(position), listener, items);
    }

    public interface ItemChangeListener {
        void onItemChanged(BaseConfigInfo baseConfigInfo);
    }
}
