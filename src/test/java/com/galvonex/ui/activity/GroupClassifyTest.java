package com.galvonex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import androidx.loader.content.AsyncTaskLoader;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import database.MessageDatabase;

/** A chat's filter set from its long-press menu is saved into the chat; the message list then shows one filter's chats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupClassifyTest {

    private static int count(XTMessageDataHelper helper) {
        Cursor c = ((AsyncTaskLoader<Cursor>) helper.getCursorLoader()).loadInBackground();
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    @Test
    public void filterSavedIntoTheChatNarrowsTheList() {
        MessageDatabase.deleteAll(); // chats an earlier class kept
        XTMessageDataHelper helper = new XTMessageDataHelper(RuntimeEnvironment.getApplication(), 0, null);
        for (String id : new String[]{"g1", "g2"}) {
            Group group = new Group();
            group.groupId = id;
            helper.update(group);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupClassifyActivity.class)
                .putExtra("groupId", "g1");
        GroupClassifyActivity page = Robolectric.buildActivity(GroupClassifyActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.classify_input)).setText(" 项目 ");
        page.findViewById(R.id.classify_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("项目", shadowOf(page).getResultIntent().getStringExtra("tag_classifyid"));
        assertEquals("项目", Cache.getGroup("g1").classifyId);

        assertEquals(2, count(helper));
        helper.setClassifyId("项目");
        assertEquals(1, count(helper));
        helper.setClassifyId(null);
        assertEquals(2, count(helper));
    }
}
