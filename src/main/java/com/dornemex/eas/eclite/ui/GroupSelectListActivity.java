package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the chats to choose from.
 */
public class GroupSelectListActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_select);
        List<String> names = new ArrayList<>();
        for (Group group : new XTMessageDataHelper(MelvenixApplication.getAppContext()).queryAll()) {
            names.add(group.groupName);
        }
        ((ListView) findViewById(R.id.group_select_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
