package com.galvonex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvonex.checkin.data.DGpsAttendSetsBean;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in settings: the company's check-in places, each with its radius.
 */
public class DAttendSettingActivity extends SwipeBackActivity {
    private static final String EXTRA_SETS = "attend_sets";
    private static final String EXTRA_FROM_GROUP = "from_group";
    private static final String EXTRA_ADMIN = "is_admin";

    public static void start(Activity activity, boolean fromGroup, boolean isAdmin, ArrayList<DGpsAttendSetsBean> sets) {
        Intent intent = new Intent(activity, DAttendSettingActivity.class);
        intent.putExtra(EXTRA_FROM_GROUP, fromGroup);
        intent.putExtra(EXTRA_ADMIN, isAdmin);
        intent.putExtra(EXTRA_SETS, sets);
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
    }
}
