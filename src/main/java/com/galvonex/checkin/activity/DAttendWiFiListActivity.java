/*
 * Shows a read-only list of Wi-Fi check-in entries passed in the launching intent, with a button
 * that opens the system Wi-Fi settings screen. onCreate inflates the layout and binds views first,
 * then fills the list, because setupList needs listView to exist. The list data arrives as a
 * parcelable array list; nothing in this screen edits or returns it.
 */
package com.galvonex.checkin.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.dornemex.eas.eclite.commons.adapter.CommonListAdapter;
import com.nbg.melvenix.client.R;
import com.galvonex.checkin.adapter.DAttendWiFiListAdapter;
import com.galvonex.checkin.data.DWifiAttendSetsBean;

import java.util.ArrayList;

public class DAttendWiFiListActivity extends SwipeBackActivity {
    private ArrayList<DWifiAttendSetsBean> wifiList;
    private ListView listView;

    @Override
    protected void configTitleBar() {
        super.configTitleBar();
        titleBar.setTopTitle(R.string.checkin_group_show_wifi_list_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_group_wi_fi_list);

        initViews();
        setupList();
    }

    private void setupList() {
        if (getIntent() != null) {
            // Left null when the extra is absent, which the size check below handles.
            wifiList = getIntent().getParcelableArrayListExtra("checkin_group_wifi_list");
        }
        // The adapter is attached even with no data, so a missing or empty list shows the
        // adapter's empty state rather than leaving the ListView without an adapter.
        CommonListAdapter<DWifiAttendSetsBean> adpater = new DAttendWiFiListAdapter(this);
        listView.setAdapter(adpater);
        if (wifiList != null && wifiList.size() > 0) {
            adpater.setItems(wifiList);
        }
    }

    private void initViews() {
        initTitleBar(this);
        TextView setWifiBtn = (TextView) findViewById(R.id.btn_set_wifi);
        listView = (ListView) findViewById(R.id.lv_wifi_list);

        setWifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A device with no activity for the Wi-Fi settings action would throw here; the
                // exception is only logged, so the tap then does nothing visible.
                try {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
