package com.galvonex.checkin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.commons.adapter.CommonListAdapter;
import com.galvonex.location.data.YZJLocation;
import com.nbg.melvenix.client.R;

/**
 * Rows of the places near a check-in position: name and address, the chosen one marked.
 */
public class DASelectLocAdrAdapter extends CommonListAdapter<YZJLocation> {
    private int selectedIndex;

    public DASelectLocAdrAdapter(Context context) {
        super(context, R.layout.item_select_location);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(YZJLocation item, View convertView, int position) {
        ((TextView) convertView.findViewById(R.id.tv_location_name)).setText(item.getFeatureName());
        ((TextView) convertView.findViewById(R.id.tv_location_address)).setText(item.getAddress());
        convertView.findViewById(R.id.iv_location_selected).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
    }
}
