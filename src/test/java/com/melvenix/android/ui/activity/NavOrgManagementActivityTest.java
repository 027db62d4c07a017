package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dornemex.eas.eclite.cache.Cache;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NavOrgManagementActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("navorg").put("company", new JSONObject().put("companyName", "星辰科技")
                .put("inviteEnabled", true).put("memberCountVisible", true));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void turnsOffInvitingForTheCompany() throws Exception {
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_department_name);
        await(() -> name.getText().length() > 0);
        assertEquals("星辰科技", name.getText().toString());
        SwitchCompat invited = activity.findViewById(R.id.switch_allow_invited);
        assertTrue(invited.isChecked());

        activity.findViewById(R.id.rl_allow_invited).performClick();
        await(() -> !invited.isChecked());
        assertFalse(invited.isChecked());
        assertFalse(Cache.isInviteEnabled());
        assertFalse(StubServer.table("navorg").get("company").getBoolean("inviteEnabled"));
        assertTrue(StubServer.table("navorg").get("company").getBoolean("memberCountVisible"));
    }

    @Test
    public void showsTheNameOfTheSignedInUsersCompanyAsARenameKeepsIt() throws Exception {
        locator.ServiceLocator.get().init(org.robolectric.RuntimeEnvironment.getApplication()); // requests carry the openToken
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("userId", "u1").put("eid", "e1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("companyName", "甲公司新名")); // as org/rename left it
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_department_name);
        await(() -> name.getText().length() > 0);
        assertEquals("甲公司新名", name.getText().toString());
    }

    @Test
    public void theManagerIsNotHandedToAColleagueMovedOutMeanwhile() throws Exception {
        StubServer.table("persons").put("q1", new JSONObject().put("id", "q1").put("name", "周杰").put("orgId", "d2").put("status", 0));
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        com.dornemex.eas.eclite.model.PersonDetail picked = new com.dornemex.eas.eclite.model.PersonDetail();
        picked.id = "q1";
        app.util.ObjectHolder.getInstance().setValue(java.util.Collections.singletonList(picked));
        activity.onActivityResult(2, android.app.Activity.RESULT_OK, new android.content.Intent()); // the picker's answer
        await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("移交管理员权限失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCompanysHeadcountLeavesOutAColleagueMovedOutOfItAndPublicAccounts() throws Exception {
        // besides the directory's four people, one an admin moved out of the company (status bit 1 cleared), and a public account
        StubServer.table("persons").put("q1", new JSONObject().put("id", "q1").put("name", "周杰").put("orgId", "d2").put("status", 0));
        StubServer.table("persons").put("900001", new JSONObject().put("id", "900001").put("name", "公司通知").put("pubacc", true)); // a public account
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.tv_department_count);
        await(() -> count.getText().length() > 0);
        assertEquals("共4人", count.getText().toString());
    }
}
