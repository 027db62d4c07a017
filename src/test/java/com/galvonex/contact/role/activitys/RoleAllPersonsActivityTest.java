package com.galvonex.contact.role.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoleAllPersonsActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static RoleAllPersonsActivity open(String roleId) throws InterruptedException {
        Intent intent = new Intent().putExtra("intent_appid", "10001").putExtra("intent_roleid", roleId)
                .putExtra("intent_rolename", "审批人");
        RoleAllPersonsActivity activity = Robolectric.buildActivity(RoleAllPersonsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        View empty = activity.findViewById(R.id.layout_empty_person);
        for (int i = 0; i < 500 && list.getCount() == 0 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheRoleHoldersAndOpensAProfile() throws Exception {
        RoleAllPersonsActivity activity = open("approver");
        ListView list = activity.findViewById(R.id.mListView);
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("p3", opened.getStringExtra("userId"));
    }

    @Test
    public void aRoleWithoutHoldersShowsTheEmptyLayout() throws Exception {
        RoleAllPersonsActivity activity = open("nobody");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty_person).getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.mListView)).getCount());
    }

    @Test
    public void aHolderMovedOutOfTheCompanyIsListedNoMore() throws Exception {
        StubServer.table("persons").put("p5", new org.json.JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1").put("status", 0));
        StubServer.table("roleholders").put("p5/approver", new org.json.JSONObject().put("personId", "p5")
                .put("roleId", "approver").put("appId", "10001"));
        assertEquals(2, ((ListView) open("approver").findViewById(R.id.mListView)).getCount());
    }
}
