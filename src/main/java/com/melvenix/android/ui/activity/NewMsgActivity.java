package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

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
        // a relation row's company name (ActivityLauncher.startRelationGroups) titles the screen's own bar
        String title = getIntent().getStringExtra("title");
        initActionBar(this);
        titleBar.setTopTitle(title);
        titleBar.setVisibility(title == null ? View.GONE : View.VISIBLE);
        NewMsgFragment fragment = savedInstanceState == null ? NewMsgFragment.newInstance(getIntent().getIntExtra("listType", 1))
                : (NewMsgFragment) getSupportFragmentManager().findFragmentById(R.id.new_msg_container);
        // the other company of a relation row (ActivityLauncher.startRelationGroups)
        fragment.setTargetNetworkId(getIntent().getStringExtra("networkId"));
        fragment.setSessionTag(getIntent().getStringExtra("networkId")); // its chats kept on the device are that company's
        fragment.setShowTitleBar(title == null);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.new_msg_container, fragment)
                    .commit();
        }
    }
}
