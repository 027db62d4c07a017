package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.galvonex.contact.domain.PersonTeamInfo;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;
import store.LoginDataStore;

@RunWith(RobolectricTestRunner.class)
public class ShowCurrentPersonCompanyListActivityTest {

    @Test
    public void picksACompanyOfTheServersListAndSavesIt() throws Exception {
        StubServer.start();
        StubServer.clear();
        // signed in as 13900000002, in North (his current company) and South, not in West
        StubServer.table("accounts").put("13900000002", new JSONObject().put("userName", "13900000002").put("eid", "e1"));
        StubServer.table("tokens").put("tok2", new JSONObject().put("userName", "13900000002"));
        LoginDataStore.getInstance().setAccessToken("tok2");
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("companyName", "North").put("department", "Sales"));
        StubServer.table("teams").put("e2", new JSONObject().put("eid", "e2").put("companyName", "South").put("department", "HR")
                .put("members", new JSONArray().put("13900000002")));
        StubServer.table("teams").put("e3", new JSONObject().put("eid", "e3").put("companyName", "West").put("members", new JSONArray()));
        ShowCurrentPersonCompanyListActivity activity =
                Robolectric.buildActivity(ShowCurrentPersonCompanyListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_company_list);
        for (int i = 0; i < 500 && list.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getCount());
        int south = ((PersonTeamInfo) list.getAdapter().getItem(0)).geteId().equals("e2") ? 0 : 1;
        list.performItemClick(null, south, south);
        activity.findViewById(R.id.btn_right).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        PersonTeamInfo picked = (PersonTeamInfo) shadow.getResultIntent().getSerializableExtra("intent_result_back_teaminfo");
        assertEquals("e2", picked.geteId());
        assertEquals("HR", picked.getDepartment());
    }
}
