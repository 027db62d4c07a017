package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddSonDepartmentActivityTest {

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

    @Test
    public void addsANamedSubDepartmentUnderTheParent() throws Exception {
        // the edit-mode tree at 研发部: its bar's 添加子部门
        com.galvonex.contact.navorg.OrganStructureActivity tree = Robolectric.buildActivity(
                com.galvonex.contact.navorg.OrganStructureActivity.class,
                new Intent().putExtra("intent_is_editModel", true).putExtra("orgId", "d1")).setup().get();
        android.view.ViewGroup bar = tree.findViewById(R.id.ll_bottom_setting);
        await(() -> bar.getChildCount() > 1);
        assertEquals("添加子部门", ((android.widget.TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(1).performClick();
        Intent opened = shadowOf(tree).getNextStartedActivity();
        AddSonDepartmentActivity activity = Robolectric.buildActivity(AddSonDepartmentActivity.class, opened).setup().get();
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(activity.getString(R.string.navorg_dept_empty_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_dept_name)).setText("自动化组");
        // its head, as the manager picker's search hands him back
        com.dornemex.eas.eclite.model.PersonDetail head = new com.dornemex.eas.eclite.model.PersonDetail();
        head.id = head.wbUserId = "p2";
        app.util.ObjectHolder.getInstance().setValue(new java.util.ArrayList<>(java.util.Collections.singletonList(head)));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 14),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        activity.findViewById(R.id.btn_right).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        boolean added = false;
        for (JSONObject org : StubServer.table("orgs").values()) {
            added |= "自动化组".equals(org.optString("orgName")) && "d1".equals(org.optString("parentId"))
                    && "[\"p2\"]".equals(org.optString("managerIds"));
        }
        assertTrue(added);
        // the tree lists it
        androidx.recyclerview.widget.RecyclerView list = tree.findViewById(R.id.mOrganListview);
        int before = list.getAdapter().getItemCount();
        shadowOf(tree).receiveResult(opened, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getItemCount() > before);
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void theCompanyRowOfTheBarSetsTheBoss() throws Exception {
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.open_eid = "e1";
        com.dornemex.eas.eclite.model.Me.put(me);
        // the edit-mode tree at the company: its bar's first row, as the tip says (可在这里设置老板和部门负责人)
        com.galvonex.contact.navorg.OrganStructureActivity tree = Robolectric.buildActivity(
                com.galvonex.contact.navorg.OrganStructureActivity.class, new Intent().putExtra("intent_is_editModel", true)).setup().get();
        android.view.ViewGroup bar = tree.findViewById(R.id.ll_bottom_setting);
        await(() -> bar.getChildCount() > 1);
        bar.getChildAt(0).performClick();
        Intent opened = shadowOf(tree).getNextStartedActivity();
        AddSonDepartmentActivity settings = Robolectric.buildActivity(AddSonDepartmentActivity.class, opened).setup().get();
        assertEquals("张伟", ((android.widget.TextView) settings.findViewById(R.id.tv_dept_manager)).getText().toString());
        assertFalse(settings.findViewById(R.id.et_dept_name).isEnabled());
        // 李娜 picked as the boss
        settings.findViewById(R.id.ll_showandselect_dept_manager).performClick();
        com.dornemex.eas.eclite.model.PersonDetail boss = new com.dornemex.eas.eclite.model.PersonDetail();
        boss.id = "p2";
        boss.wbUserId = "p2";
        boss.name = "李娜";
        app.util.ObjectHolder.getInstance().setValue(new java.util.ArrayList<>(java.util.Collections.singletonList(boss)));
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        settings.findViewById(R.id.btn_right).performClick();
        await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        // the tree shows her as the company's head
        shadowOf(tree).receiveResult(opened, Activity.RESULT_OK, new Intent());
        await(() -> texts(tree.findViewById(R.id.mOrganListview)).contains("李娜"));
        assertTrue(texts(tree.findViewById(R.id.mOrganListview)).contains("负责人：李娜"));
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void aSubDepartmentOfOneAnotherAdminDeletedIsRefused() throws Exception {
        AddSonDepartmentActivity activity = Robolectric.buildActivity(AddSonDepartmentActivity.class,
                new Intent().putExtra("extra_org_id", "gone")).setup().get();
        ((EditText) activity.findViewById(R.id.et_dept_name)).setText("自动化组");
        activity.findViewById(R.id.btn_right).performClick();
        await(() -> "该部门不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该部门不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The hidden members' list (behind the secrecy add-on, which the test alone has bought): one removed, a search typed and cleared, back gives the rest. */
    @Test
    public void theSecretMembersListGivesBackWhoIsLeftAfterARemovalAndASearch() throws Exception {
        java.util.Map<String, StubServer.Route> routes = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        StubServer.Route unpaid = routes.get("openaccess/org/getSecretInfo");
        StubServer.route("openaccess/org/getSecretInfo", call -> ((JSONObject) unpaid.handle(call)).put("isSecret", "1"));
        try {
            com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
            me.open_eid = "e1";
            com.dornemex.eas.eclite.model.Me.put(me);
            // 测试组 hides 李娜 and 王强, as saveSecretInfo keeps it; both are in the phone's contacts
            StubServer.table("secrets").put("e1/d11", new JSONObject().put("eid", "e1").put("orgId", "d11")
                    .put("hidetype", "1").put("hidePerson", "p2,p3"));
            for (String[] p : new String[][]{{"p2", "李娜"}, {"p3", "王强"}}) {
                com.dornemex.eas.eclite.model.PersonDetail person = new com.dornemex.eas.eclite.model.PersonDetail();
                person.id = p[0];
                person.name = p[1];
                com.melvenix.android.dao.PersonDao.getInstance().save(person);
            }
            AddSonDepartmentActivity settings = Robolectric.buildActivity(AddSonDepartmentActivity.class, new Intent()
                    .putExtra("is_from_dept_setting", true).putExtra("is_from_dept_setting_orgid", "d11")
                    .putExtra("is_from_dept_setting_deptname", "测试组")).setup().get();
            android.widget.TextView hidden = settings.findViewById(R.id.tv_dept_hidepersons);
            await(() -> hidden.getText().toString().contains("王强"));
            settings.findViewById(R.id.ll_dept_hideperson).performClick();
            ShowSecretDeptMembersActivity list = Robolectric.buildActivity(ShowSecretDeptMembersActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            await(() -> list.memberAdapter.getCount() == 2);
            app.util.EventBusHolder.post(new event.MemberRemoveEvent(com.melvenix.android.dao.PersonDao.getInstance().getPersonById("p3")));
            list.searchEdit.setText("李");
            list.searchEdit.setText("");
            ((com.melvenix.android.ui.view.TitleBar) list.findViewById(R.id.titlebar)).getTopLeftBtn().performClick();
            java.util.List<?> left = (java.util.List<?>) app.util.ObjectHolder.getInstance().getValue();
            assertEquals(1, left.size());
            assertEquals("p2", ((com.dornemex.eas.eclite.model.PersonDetail) left.get(0)).id);
        } finally {
            StubServer.route("openaccess/org/getSecretInfo", unpaid);
        }
    }
}
