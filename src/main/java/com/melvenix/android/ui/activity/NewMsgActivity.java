package com.melvenix.android.ui.activity;

import android.os.Bundle;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.NewMsgFragment;
import com.nbg.melvenix.client.R;

/**
 * A message list of one kind (listType extra) on a screen of its own.
 */
public class NewMsgActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_msg);
        NewMsgFragment fragment = savedInstanceState == null ? NewMsgFragment.newInstance(getIntent().getIntExtra("listType", 1))
                : (NewMsgFragment) getSupportFragmentManager().findFragmentById(R.id.new_msg_container);
        // the other company of a relation row (ActivityLauncher.startRelationGroups)
        fragment.setTargetNetworkId(getIntent().getStringExtra("networkId"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.new_msg_container, fragment)
                    .commit();
        }
    }
}
