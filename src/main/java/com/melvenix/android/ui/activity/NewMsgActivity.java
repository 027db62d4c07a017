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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.new_msg_container, NewMsgFragment.newInstance(getIntent().getIntExtra("listType", 1)))
                    .commit();
        }
    }
}
