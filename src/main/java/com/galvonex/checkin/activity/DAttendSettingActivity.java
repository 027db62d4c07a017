package com.galvonex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.galvonex.checkin.data.DWifiAttendSetsBean;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in settings: the company's check-in places, each with its radius, and a row that
 * lists the company's check-in Wi-Fi networks.
 */
public class DAttendSettingActivity extends SwipeBackActivity {
    public static final String EXTRA_SETS = "attend_sets";
    public static final String EXTRA_WIFI = "checkin_group_wifi_list";
    private static final String EXTRA_FROM_GROUP = "from_group";
    private static final String EXTRA_ADMIN = "is_admin";

    public static void start(Activity activity, boolean fromGroup, boolean isAdmin, Bundle settingData) {
        Intent intent = new Intent(activity, DAttendSettingActivity.class);
        intent.putExtras(settingData);
        intent.putExtra(EXTRA_FROM_GROUP, fromGroup);
        intent.putExtra(EXTRA_ADMIN, isAdmin);
        activity.startActivity(intent);
    }

    @Override
    protected void configTitleBar() {
        super.configTitleBar();
        titleBar.setTopTitle(R.string.mobile_setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dattend_setting);
        initTitleBar(this);
        @SuppressWarnings("unchecked")
        List<DGpsAttendSetsBean> sets = (List<DGpsAttendSetsBean>) getIntent().getSerializableExtra(EXTRA_SETS);
        List<String> rows = new ArrayList<>();
        if (sets != null) {
            for (DGpsAttendSetsBean set : sets) {
                rows.add(getString(R.string.checkin_setting_place, set.positionName, set.offset));
            }
        }
        ListView list = findViewById(R.id.lv_attend_sets);
        list.setEmptyView(findViewById(R.id.tv_attend_sets_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));

        final ArrayList<DWifiAttendSetsBean> wifi = getIntent().getParcelableArrayListExtra(EXTRA_WIFI);
        TextView wifiRow = findViewById(R.id.tv_attend_wifi);
        wifiRow.setText(getString(R.string.checkin_setting_wifi, wifi == null ? 0 : wifi.size()));
        wifiRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DAttendSettingActivity.this, DAttendWiFiListActivity.class);
                intent.putParcelableArrayListExtra(EXTRA_WIFI, wifi);
                startActivity(intent);
            }
        });
    }
}
