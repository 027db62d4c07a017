package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeptGroupDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DeptGroupDetailActivity open(String orgId) throws InterruptedException {
        Intent intent = new Intent().putExtra(DeptGroupDetailActivity.EXTRA_ORG_ID, orgId)
                .putExtra(DeptGroupDetailActivity.EXTRA_NAME, "研发部")
                .putStringArrayListExtra(DeptGroupDetailActivity.EXTRA_MANAGER_IDS, new ArrayList<>(Arrays.asList("p3")));
        DeptGroupDetailActivity activity = Robolectric.buildActivity(DeptGroupDetailActivity.class, intent).setup().get();
        TextView managers = activity.findViewById(R.id.tv_group_manager_count);
        TextView members = activity.findViewById(R.id.tv_group_member_count);
        await(() -> managers.getText().length() > 0 && members.getText().length() > 0);
        return activity;
    }

    @Test
    public void makesTheGroupOfADepartmentWithItsManager() throws Exception {
        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1"));
        DeptGroupDetailActivity activity = open("d1");
        assertEquals("3人", ((TextView) activity.findViewById(R.id.tv_group_member_count)).getText().toString());
        activity.findViewById(R.id.btn_create_deptgroup).performClick();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("p3", StubServer.table("deptgroups").get("d1").getJSONArray("managerIds").getString(0));
        // the department's settings show its group as set, and open it to be dissolved
        android.app.Activity settings = Robolectric.buildActivity(com.melvenix.android.ui.activity.AddSonDepartmentActivity.class,
                new Intent().putExtra("is_from_dept_setting", true).putExtra("is_from_dept_setting_orgid", "d1")
                        .putExtra("is_from_dept_setting_deptname", "研发部")).setup().get();
        TextView group = settings.findViewById(R.id.tv_dept_group_name);
        await(() -> group.getText().toString().equals(settings.getString(R.string.contact_have_setted)));
        assertEquals(settings.getString(R.string.contact_have_setted), group.getText().toString());

        // its chat is among the 部门群 of 李娜 of the department, and dissolved in its chat settings it is unbound
        store.LoginDataStore.getInstance().setUserId("p2");
        androidx.recyclerview.widget.RecyclerView rows = Robolectric.buildActivity(
                com.galvonex.ui.activity.departmentGroup.DeptGroupListActivity.class).setup().get().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        assertEquals("研发部", ((TextView) rows.getChildAt(2).findViewById(R.id.dept_row_text)).getText().toString());
        store.LoginDataStore.getInstance().setUserId("p3");
        assertTrue(sync.InitialSync.sync(0));
        android.app.Activity admin = Robolectric.buildActivity(com.galvonex.ui.activity.chatSetting.AdminSettingActivity.class,
                com.galvonex.ui.activity.chatSetting.AdminSettingActivity.createIntent(settings,
                        StubServer.table("deptgroups").get("d1").getString("groupId"))).setup().get();
        admin.findViewById(R.id.dissolveGroup).performClick();
        ((com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(admin::isFinishing);
        assertNull(StubServer.table("deptgroups").get("d1"));
    }

    @Test
    public void theGroupMadeInOneCompanyIsNoDepartmentGroupOfHisOtherCompany() throws Exception {
        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1"));
        StubServer.table("accounts").put("139003", new JSONObject().put("userName", "139003").put("userId", "p3").put("eid", "e1"));
        StubServer.table("tokens").put("tok3", new JSONObject().put("userName", "139003"));
        store.LoginDataStore.getInstance().setAccessToken("tok3");
        DeptGroupDetailActivity activity = open("d1");
        activity.findViewById(R.id.btn_create_deptgroup).performClick();
        await(activity::isFinishing);
        com.dornemex.eas.eclite.model.Me before = com.dornemex.eas.eclite.model.Me.get(), me = new com.dornemex.eas.eclite.model.Me();
        me.open_eid = "e2"; // 李娜 switched to her second company
        com.dornemex.eas.eclite.model.Me.put(me);
        store.LoginDataStore.getInstance().setUserId("p2");
        try {
            androidx.recyclerview.widget.RecyclerView rows = Robolectric.buildActivity(
                    com.galvonex.ui.activity.departmentGroup.DeptGroupListActivity.class).setup().get().findViewById(R.id.recyclerView);
            await(() -> rows.getAdapter().getItemCount() == 3);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            assertEquals("暂无部门群", ((TextView) rows.getChildAt(2).findViewById(R.id.dept_row_text)).getText().toString());
        } finally {
            com.dornemex.eas.eclite.model.Me.put(before);
        }
    }

    @Test
    public void aDepartmentAnotherAdminDeletedMeanwhileGetsNoGroup() throws Exception {
        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1"));
        DeptGroupDetailActivity activity = open("d1");
        StubServer.table("orgs").remove("d1");
        activity.findViewById(R.id.btn_create_deptgroup).performClick();
        await(() -> "该部门不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) || activity.isFinishing());
        assertEquals("该部门不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.table("deptgroups").get("d1"));
    }

    @Test
    public void aDepartmentOfFewerThanThreeGetsNoGroup() throws Exception {
        DeptGroupDetailActivity activity = open("d2");
        activity.findViewById(R.id.btn_create_deptgroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.galvonex.utils.dialog.MyDialogBase);
        assertFalse(activity.isFinishing());
        assertNull(StubServer.table("deptgroups").get("d2"));
    }

    @Test
    public void aColleagueMovedOutOfTheCompanyIsNoMemberOfTheDepartmentsGroup() throws Exception {
        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1").put("status", 0));
        DeptGroupDetailActivity activity = open("d1");
        assertEquals("2人", ((TextView) activity.findViewById(R.id.tv_group_member_count)).getText().toString());
        activity.findViewById(R.id.btn_create_deptgroup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.galvonex.utils.dialog.MyDialogBase);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aManagerMovedOutOfTheCompanyIsNoManagerOfTheGroupAnyMore() throws Exception {
        StubServer.table("persons").put("p5", new JSONObject().put("id", "p5").put("name", "钱程").put("orgId", "d1").put("status", 0));
        StubServer.table("deptgroups").put("d1", new JSONObject().put("orgId", "d1").put("groupId", "g9")
                .put("managerIds", new org.json.JSONArray().put("p3").put("p5")));
        Intent intent = new Intent().putExtra(DeptGroupDetailActivity.EXTRA_ORG_ID, "d1").putExtra(DeptGroupDetailActivity.EXTRA_GROUP_ID, "g9");
        DeptGroupDetailActivity activity = Robolectric.buildActivity(DeptGroupDetailActivity.class, intent).setup().get();
        TextView managers = activity.findViewById(R.id.tv_group_manager_count);
        TextView members = activity.findViewById(R.id.tv_group_member_count);
        // both answers in: one landing after the test would lay out its screen in the next test's set-up
        await(() -> managers.getText().length() > 0 && members.getText().length() > 0);
        assertEquals("1人", managers.getText().toString());
    }
}
