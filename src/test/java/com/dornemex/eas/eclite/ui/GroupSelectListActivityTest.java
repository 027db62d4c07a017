package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.ObjectHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupSelectListActivityTest {

    @Test
    public void theClassifyPickerRebuiltInANewProcessOpensWithNoChats() {
        ObjectHolder.getInstance().clear(); // a new process: the chats handed over are gone
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSelectListActivity.class)
                .putExtra("filter_group_choose", true);
        GroupSelectListActivity picker = Robolectric.buildActivity(GroupSelectListActivity.class, intent).setup().get();
        assertEquals(0, ((ListView) picker.findViewById(R.id.group_select_list)).getCount());
    }
}
