package com.galvonex.ui.activity.focuspush.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ui.activity.focuspush.adapter.AdvancedSettingAdapter;
import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;
import com.nbg.melvenix.client.R;

import java.util.List;

/**
 * A row of a focus-push detail page: its title and a check mark. A tap toggles the row on the
 * work-day page (mode 1, several days) and chooses only it on the meeting-duration page (mode 2).
 */
public class AdvanceSettingHolder extends RecyclerView.ViewHolder {
    private final int mode;
    private final TextView title;
    private final ImageView check;

    public AdvanceSettingHolder(View itemView, int mode) {
        super(itemView);
        this.mode = mode;
        title = itemView.findViewById(R.id.tv_setting_title);
        check = itemView.findViewById(R.id.iv_setting_check);
    }

    public void bind(final BaseConfigInfo item, final AdvancedSettingAdapter.ItemChangeListener listener,
                     final List<BaseConfigInfo> items) {
        title.setText(item.getTitle());
        check.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnClickListener(v -> {
            if (mode == 1) {
                item.setSelected(!item.isSelected());
            } else {
                for (BaseConfigInfo other : items) {
                    other.setSelected(other == item);
                }
            }
            listener.onItemChanged(item);
        });
    }
}
