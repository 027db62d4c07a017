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
    public void turnsOffJoiningForTheCompanyOnTheServerToo() throws Exception {
        StubServer.table("navorg").get("company").put("joinEnabled", true);
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        SwitchCompat join = activity.findViewById(R.id.switch_allow_join);
        await(join::isChecked); // as the server has it
        activity.findViewById(R.id.rl_allow_join).performClick();
        await(() -> !join.isChecked());
        assertFalse(StubServer.table("navorg").get("company").getBoolean("joinEnabled"));
        assertTrue(StubServer.table("navorg").get("company").getBoolean("inviteEnabled"));
    }

    @Test
    public void hidingTheDepartmentsHeadcountsHidesThemInTheTree() throws Exception {
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        SwitchCompat counts = activity.findViewById(R.id.switch_open_personcount);
        await(counts::isChecked); // as the server has it
        activity.findViewById(R.id.rl_show_navorg_personcount).performClick(); // 显示部门人数 off
        await(() -> !counts.isChecked());
        android.app.Activity tree = Robolectric.buildActivity(com.galvonex.contact.navorg.OrganStructureActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = tree.findViewById(R.id.mOrganListview);
        await(() -> list.getAdapter().getItemCount() > 2);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("研发部  >", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());
    }

    @Test
    public void showsTheNameOfTheSignedInUsersCompanyAsARenameKeepsItAndItsCreatorMayHandItOver() throws Exception {
        locator.ServiceLocator.get().init(org.robolectric.RuntimeEnvironment.getApplication()); // requests carry the openToken
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("userId", "u1").put("eid", "e1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("companyName", "甲公司新名") // as org/rename left it
                .put("admin", "139001")); // he made it
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.userId = "u1";
        com.dornemex.eas.eclite.model.Me.put(me);
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_department_name);
        await(() -> name.getText().length() > 0);
        assertEquals("甲公司新名", name.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_hand_over_team).getVisibility()); // 移交管理员权限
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
    public void handingTheManagerOverMakesTheColleagueTheAdminAndTheCreatorNoLongerOne() throws Exception {
        locator.ServiceLocator.get().init(org.robolectric.RuntimeEnvironment.getApplication());
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("userId", "u1").put("eid", "e1").put("isAdmin", true));
        StubServer.table("accounts").put("139002", new JSONObject().put("userName", "139002").put("userId", "u2").put("eid", "e1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("admin", "139001"));
        StubServer.table("persons").put("q2", new JSONObject().put("id", "q2").put("name", "孙丽").put("defaultPhone", "139002")); // as his invite made him
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.userId = "u1";
        me.isAdmin = true;
        com.dornemex.eas.eclite.model.Me.put(me);
        NavOrgManagementActivity activity = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        com.dornemex.eas.eclite.model.PersonDetail picked = new com.dornemex.eas.eclite.model.PersonDetail();
        picked.id = "q2";
        app.util.ObjectHolder.getInstance().setValue(java.util.Collections.singletonList(picked));
        activity.onActivityResult(2, android.app.Activity.RESULT_OK, new android.content.Intent());
        await(activity::isFinishing);
        assertFalse(com.dornemex.eas.eclite.model.Me.get().isAdmin());
        assertFalse(StubServer.table("accounts").get("139001").getBoolean("isAdmin"));
        assertTrue(StubServer.table("accounts").get("139002").getBoolean("isAdmin")); // what his login answers
        assertEquals("139002", StubServer.table("teams").get("e1").getString("admin"));
        assertEquals("u2", StubServer.table("navorg").get("company").getString("creatorId")); // his 企业管理 offers 移交 now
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
