package com.galvonex.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

/**
 * Picks the radius of a check-in point: the current one ("preboundsvalue", e.g. "300米") is
 * checked, and a tap answers the picked one under "forresultpreboundsvalue" in the same form.
 */
public class MobileSignPointBoundActivity extends SwipeBackActivity {
    private static final int[] BOUNDS = {100, 200, 300, 500, 1000};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_sign_point_bound);
        initActionBar(this);
        titleBar.setTopTitle(R.string.checkin_point_bound_title);
        final String[] items = new String[BOUNDS.length];
        for (int i = 0; i < BOUNDS.length; i++) {
            items[i] = BOUNDS[i] + getString(R.string.meter);
        }
        ListView list = findViewById(R.id.lv_point_bound);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        String current = getIntent().getStringExtra("preboundsvalue");
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(current)) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("forresultpreboundsvalue", items[position]));
            finish();
        });
    }
}
