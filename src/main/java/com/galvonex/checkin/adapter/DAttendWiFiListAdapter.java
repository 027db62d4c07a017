package com.galvonex.checkin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.commons.adapter.CommonListAdapter;
import com.galvonex.checkin.data.DWifiAttendSetsBean;
import com.nbg.melvenix.client.R;

/**
 * Rows of the company's check-in Wi-Fi networks: name and access point address.
 */
public class DAttendWiFiListAdapter extends CommonListAdapter<DWifiAttendSetsBean> {

    public DAttendWiFiListAdapter(Context context) {
        super(context, R.layout.item_dattend_wifi);
    }

    @Override
    protected void bindView(DWifiAttendSetsBean item, View convertView, int position) {
        ((TextView) convertView.findViewById(R.id.tv_wifi_name)).setText(item.ssid);
        ((TextView) convertView.findViewById(R.id.tv_wifi_mac)).setText(item.bssid);
    }
}
