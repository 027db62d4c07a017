package com.galvonex.contact.navorg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ObjectHolder;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrganStructureActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String rowText(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row instanceof TextView ? ((TextView) row).getText().toString() : "";
    }

    @Test
    public void opensDepartmentsAndGoesBackAlongTheCrumbs() throws Exception {
        StubServer.table("persons").put("p7", new org.json.JSONObject().put("id", "p7").put("name", "张三").put("orgId", "d1"));
        StubServer.table("persons").put("p8", new org.json.JSONObject().put("id", "p8").put("name", "amy").put("orgId", "d1"));
        StubServer.table("persons").put("p9", new org.json.JSONObject().put("id", "p9").put("name", "lucy").put("orgId", "d1"));
        Activity activity = Robolectric.buildActivity(OrganStructureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // root: the manager row, a divider, the two top departments, a divider, the boss
        assertTrue(rowText(list, 2).startsWith("研发部"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> list.getAdapter().getItemCount() > 0 && rowText(list, 0).contains("王强"));
        // its people (after its head, 测试组 and the dividers) as the colleagues are listed: by index letter, then pinyin (li-na before lucy)
        assertEquals("amy 李娜 lucy 王强 张三", String.join(" ", rowText(list, 4).split(" ")[0], rowText(list, 5).split(" ")[0],
                rowText(list, 6).split(" ")[0], rowText(list, 7).split(" ")[0], rowText(list, 8).split(" ")[0]));
        ViewGroup crumbs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.navCrumbView)).getChildAt(0);
        assertEquals(2, crumbs.getChildCount());
        // meanwhile a tenth department is added: adddept numbers it "10", after 市场部's "2"
        StubServer.table("orgs").put("d9", new org.json.JSONObject().put("id", "d9").put("parentId", "")
                .put("orgName", "财务部").put("weights", "10"));
        activity.onBackPressed();
        waitFor(() -> ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navCrumbView)).getChildAt(0)).getChildCount() == 1);
        assertTrue(rowText(list, 2).startsWith("研发部"));
        assertTrue(rowText(list, 4).startsWith("财务部"));
    }

    @Test
    public void twoDepartmentsTappedQuicklyOpenTheLastOneUnderTheCompany() throws Exception {
        Activity activity = Robolectric.buildActivity(OrganStructureActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(rowText(list, 3).startsWith("市场部"));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> rowText(list, 0).startsWith("赵敏"));
        // Acme > 市场部, not 市场部 under 研发部, whose answer came first
        assertEquals(2, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navCrumbView)).getChildAt(0)).getChildCount());
    }

    @Test
    public void selectModeGoesOnFromTheOpenersPickAndKeepsTheLimit() throws Exception {
        // the picker that opens the tree has picked 赵敏 already
        PersonDetail picked0 = new PersonDetail();
        picked0.id = "p4";
        picked0.name = "赵敏";
        ObjectHolder.getInstance().setValue(new java.util.ArrayList<>(java.util.Collections.singletonList(picked0)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganStructureActivity.class)
                .putExtra("intent_is_selectmodel", true).putExtra("orgId", "d1")
                .putExtra("intent_maxselect_person_count", 2);
        ActivityController<OrganStructureActivity> controller = Robolectric.buildActivity(OrganStructureActivity.class, intent).setup();
        OrganStructureActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        assertTrue(confirm.isEnabled());
        int last = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the limit is two: a second person of the tree is refused
        list.findViewHolderForAdapterPosition(last - 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<PersonDetail> picked = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        assertEquals(2, picked.size());
        assertEquals("p4", picked.get(0).id);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleChoiceTreeKeepsOnlyTheLastPick() throws Exception {
        ObjectHolder.getInstance().setValue(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganStructureActivity.class)
                .putExtra("intent_is_selectmodel", true).putExtra("orgId", "d1").putExtra("is_multiple_choice", false)
                .putExtra("intent_maxselect_person_count", 1); // a light app's single pick of at most one
        OrganStructureActivity activity = Robolectric.buildActivity(OrganStructureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        int last = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rowText(list, last - 1).contains("李娜"));
        list.findViewHolderForAdapterPosition(last - 1).itemView.performClick();
        activity.findViewById(R.id.confirm_btn).performClick();
        @SuppressWarnings("unchecked")
        List<PersonDetail> picked = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        assertEquals(1, picked.size());
        assertEquals("李娜", picked.get(0).name);
        // a light app's answer names the picked person's department
        assertEquals("研发部", picked.get(0).department);
    }

    @Test
    public void aPersonTheLightAppIgnoresIsNotPicked() throws Exception {
        // selectPersons ignores open ids, selectConcernPersons person ids; without isShowMe (the last, ignoring
        // nobody) 李娜, signed in, can't pick herself
        Me before = Me.get();
        Me me = new Me();
        me.id = "p2";
        Me.put(me);
        try {
            for (String[] ignored : new String[][]{{"extra_blacklist_lightapp", "op2"}, {"intent_select_persons_blacklist", "p2"}, {"", ""}}) {
                ObjectHolder.getInstance().setValue(null);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganStructureActivity.class)
                        .putExtra("intent_is_selectmodel", true).putExtra("orgId", "d1").putExtra("intent_is_showMe", !ignored[0].isEmpty())
                        .putStringArrayListExtra(ignored[0], new java.util.ArrayList<>(java.util.Collections.singletonList(ignored[1])));
                OrganStructureActivity activity = Robolectric.buildActivity(OrganStructureActivity.class, intent).setup().get();
                RecyclerView list = activity.findViewById(R.id.mOrganListview);
                waitFor(() -> list.getAdapter().getItemCount() > 3);
                int last = list.getAdapter().getItemCount() - 1;
                assertTrue(rowText(list, last - 1).contains("李娜"));
                list.findViewHolderForAdapterPosition(last - 1).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(rowText(list, last).contains("王强"));
                list.findViewHolderForAdapterPosition(last).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                activity.findViewById(R.id.confirm_btn).performClick();
                @SuppressWarnings("unchecked")
                List<PersonDetail> picked = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
                assertEquals(1, picked.size());
                assertEquals("p3", picked.get(0).id);
            }
        } finally {
            Me.put(before);
        }
    }

    @Test
    public void aLightAppsTreeHidesTheSubDepartmentsAndTheDepartmentsAbove() throws Exception {
        // selectPersonsInOrg's isOrgHideChildren and isOrgHideParentList at 研发部: its people only, no way up
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganStructureActivity.class)
                .putExtra("intent_is_selectmodel", true).putExtra("orgId", "d1")
                .putExtra("intent_is_hide_children", true).putExtra("intent_is_hide_parent_list", true);
        OrganStructureActivity activity = Robolectric.buildActivity(OrganStructureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        // the head's row, a divider, 李娜, 王强: no 测试组
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navCrumbView)).getChildAt(0)).getChildCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The tree in edit mode at a department, as a light app's orgManage opens it. */
    private static OrganStructureActivity openEditMode(String orgId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganStructureActivity.class)
                .putExtra("intent_is_editModel", true).putExtra("orgId", orgId);
        return Robolectric.buildActivity(OrganStructureActivity.class, intent).setup().get();
    }

    @Test
    public void theEditModesBarOpensTheDepartmentsSettingsWhereItIsRenamed() throws Exception {
        OrganStructureActivity activity = openEditMode("d1");
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        TextView bar = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_bottom_setting)).getChildAt(0);
        bar.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("d1", opened.getStringExtra("is_from_dept_setting_orgid"));
        assertEquals("王强", opened.getStringExtra("is_from_dept_setting_managerName"));
        Activity settings = Robolectric.buildActivity(com.melvenix.android.ui.activity.AddSonDepartmentActivity.class, opened)
                .setup().get();
        ((TextView) settings.findViewById(R.id.et_dept_name)).setText("研发中心");
        settings.findViewById(R.id.btn_right).performClick();
        waitFor(settings::isFinishing);
        shadowOf(activity).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitFor(() -> bar.getText().toString().startsWith("研发中心"));
        assertEquals("研发中心（2人）", bar.getText().toString());
    }

    @Test
    public void departmentsDraggedIntoANewOrderKeepItWhenTheTreeOpensAgain() throws Exception {
        RecyclerView list = openEditMode("").findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // root: the manager row, a divider, 研发部, 市场部: the admin drags 市场部 above 研发部
        ((com.galvonex.contact.navorg.providers.OrganStructMainAdapter) list.getAdapter()).moveItem(3, 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        RecyclerView again = openEditMode("").findViewById(R.id.mOrganListview);
        waitFor(() -> again.getAdapter().getItemCount() > 0 && rowText(again, 2).startsWith("市场部"));
        assertTrue(rowText(again, 2).startsWith("市场部"));
        assertTrue(rowText(again, 3).startsWith("研发部"));
    }

    @Test
    public void aDepartmentLongerThanAPageKeepsItsHeadOnTopAndItsWholeCountOnTheBar() throws Exception {
        for (int i = 10; i < 31; i++) {
            // named before 李娜 and 王强 (the head), who come on the second page
            StubServer.table("persons").put("q" + i, new org.json.JSONObject().put("id", "q" + i)
                    .put("name", "安" + i).put("orgId", "d1").put("jobTitle", "工程师"));
        }
        OrganStructureActivity activity = openEditMode("d1");
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        TextView bar = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_bottom_setting)).getChildAt(0);
        waitFor(() -> bar.getText().toString().startsWith("研发部"));
        assertEquals("研发部（23人）", bar.getText().toString());
        assertTrue(rowText(list, 0).contains("王强"));
    }

    @Test
    public void moreTappedAgainWhileItLoadsBringsTheNextPageOnce() throws Exception {
        for (int i = 10; i < 31; i++) {
            StubServer.table("persons").put("q" + i, new org.json.JSONObject().put("id", "q" + i).put("name", "安" + i).put("orgId", "d1"));
        }
        java.util.concurrent.atomic.AtomicInteger laterPages = new java.util.concurrent.atomic.AtomicInteger();
        java.util.Map<String, StubServer.Route> routes = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        StubServer.Route pages = routes.get("openaccess/org/getorgpersons");
        StubServer.route("openaccess/org/getorgpersons", call -> {
            laterPages.addAndGet(call.json().optInt("begin") > 0 ? 1 : 0);
            return pages.handle(call);
        });
        try {
            Activity activity = Robolectric.buildActivity(OrganStructureActivity.class, new Intent().putExtra("orgId", "d1")).setup().get();
            RecyclerView list = activity.findViewById(R.id.mOrganListview);
            waitFor(() -> list.getAdapter().getItemCount() > 20);
            int shown = list.getAdapter().getItemCount();
            list.scrollToPosition(shown - 1);
            assertEquals("加载更多", rowText(list, shown - 1));
            list.findViewHolderForAdapterPosition(shown - 1).itemView.performClick();
            list.findViewHolderForAdapterPosition(shown - 1).itemView.performClick();
            waitFor(() -> list.getAdapter().getItemCount() >= shown + 2);
            list.scrollToPosition(shown + 1);
            assertTrue(rowText(list, shown + 1).startsWith("王强"));
            // the last page (安30, 李娜, 王强) once, in place of 加载更多
            assertEquals(1, laterPages.get());
            assertEquals(shown + 2, list.getAdapter().getItemCount());
        } finally {
            StubServer.route("openaccess/org/getorgpersons", pages);
        }
    }

    @Test
    public void aNextPageThatLandsAfterTheUserWentBackStaysOutOfTheDepartmentShown() throws Exception {
        for (int i = 10; i < 31; i++) {
            StubServer.table("persons").put("r" + i, new org.json.JSONObject().put("id", "r" + i).put("name", "安" + i).put("orgId", "d1"));
        }
        // the next page is slow to come (the other calls go on meanwhile)
        Object data = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "TABLES");
        java.util.concurrent.atomic.AtomicBoolean release = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.Map<String, StubServer.Route> routes = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        StubServer.Route pages = routes.get("openaccess/org/getorgpersons");
        StubServer.route("openaccess/org/getorgpersons", call -> {
            while (call.json().optInt("begin") > 0 && !release.get()) {
                data.wait(20);
            }
            Object page = pages.handle(call);
            answered.set(call.json().optInt("begin") > 0);
            return page;
        });
        try {
            Activity activity = Robolectric.buildActivity(OrganStructureActivity.class, new Intent().putExtra("orgId", "d1")).setup().get();
            RecyclerView list = activity.findViewById(R.id.mOrganListview);
            waitFor(() -> list.getAdapter().getItemCount() > 20);
            int shown = list.getAdapter().getItemCount();
            list.scrollToPosition(shown - 1);
            assertEquals("加载更多", rowText(list, shown - 1));
            list.findViewHolderForAdapterPosition(shown - 1).itemView.performClick();
            // 研发部's next page on its way, the user goes back to the company's top
            activity.onBackPressed();
            waitFor(() -> ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.navCrumbView)).getChildAt(0)).getChildCount() == 1);
            int top = list.getAdapter().getItemCount();
            release.set(true);
            waitFor(answered::get);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(top, list.getAdapter().getItemCount());
        } finally {
            release.set(true);
            StubServer.route("openaccess/org/getorgpersons", pages);
        }
    }

    @Test
    public void aDepartmentDeletedInItsSettingsLeavesTheTreeAtTheOneAbove() throws Exception {
        OrganStructureActivity activity = openEditMode("d11");
        ViewGroup crumbView = activity.findViewById(R.id.navCrumbView);
        waitFor(() -> ((ViewGroup) crumbView.getChildAt(0)).getChildCount() == 2);
        ((ViewGroup) activity.findViewById(R.id.ll_bottom_setting)).getChildAt(0).performClick();
        // the settings' 删除部门, confirmed, answers so
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("intent_is_from_delete_curorg", true));
        waitFor(() -> ((ViewGroup) crumbView.getChildAt(0)).getChildCount() == 1);
        assertEquals(1, ((ViewGroup) crumbView.getChildAt(0)).getChildCount());
    }

    /** The settings of the department the edit-mode tree shows, as its bar opens them. */
    private static Activity settingsOf(String orgId) throws Exception {
        OrganStructureActivity tree = openEditMode(orgId);
        TextView bar = (TextView) ((ViewGroup) tree.findViewById(R.id.ll_bottom_setting)).getChildAt(0);
        waitFor(() -> bar.getText().toString().contains("人"));
        bar.performClick();
        return Robolectric.buildActivity(com.melvenix.android.ui.activity.AddSonDepartmentActivity.class,
                shadowOf(tree).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aHeadAddedInTheDepartmentsSettingsIsItsHeadInTheTree() throws Exception {
        OrganStructureActivity tree = openEditMode("d1");
        RecyclerView list = tree.findViewById(R.id.mOrganListview);
        TextView bar = (TextView) ((ViewGroup) tree.findViewById(R.id.ll_bottom_setting)).getChildAt(0);
        waitFor(() -> bar.getText().toString().contains("人"));
        bar.performClick();
        Intent opened = shadowOf(tree).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(com.melvenix.android.ui.activity.AddSonDepartmentActivity.class, opened).setup().get();
        PersonDetail lina = new PersonDetail(); // as the manager picker's search hands her back
        lina.id = lina.wbUserId = "p2";
        lina.name = "李娜";
        @SuppressWarnings("unchecked")
        List<PersonDetail> heads = new java.util.ArrayList<>((List<PersonDetail>) opened.getSerializableExtra("is_from_dept_setting_managers"));
        heads.add(lina);
        ObjectHolder.getInstance().setValue(heads);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(settings, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 14),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        settings.findViewById(R.id.btn_right).performClick();
        waitFor(settings::isFinishing);
        shadowOf(tree).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        waitFor(() -> rowText(list, 0).contains("李娜"));
        assertEquals("负责人：王强、李娜", rowText(list, 0));
    }

    @Test
    public void aDepartmentAnotherAdminDeletedIsNotSavedInItsOpenSettings() throws Exception {
        Activity settings = settingsOf("d11");
        StubServer.table("orgs").remove("d11");
        ((TextView) settings.findViewById(R.id.et_dept_name)).setText("测试二组");
        settings.findViewById(R.id.btn_right).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("该部门不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!settings.isFinishing());
    }

    private static void confirmDelete(Activity settings) {
        settings.findViewById(R.id.ll_dept_delete).performClick();
        ((com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getRightButton().performClick();
    }

    @Test
    public void aDepartmentWhosePeopleAllLeftTheCompanyIsDeletedAndARefusalIsInChinese() throws Exception {
        Activity settings = settingsOf("d2");
        // meanwhile an admin moved 赵敏, 市场部's only member, out of the company (市场部（0人）)
        StubServer.table("persons").get("p4").put("status", 0);
        confirmDelete(settings);
        waitFor(settings::isFinishing);
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("intent_is_from_delete_curorg", false));
        org.robolectric.shadows.ShadowToast.reset();
        confirmDelete(settingsOf("d1"));
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("该部门下有子部门，不能删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberRowOpensTheColleagueProfileFromTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganStructureActivity.class).putExtra("orgId", "d2");
        OrganStructureActivity activity = Robolectric.buildActivity(OrganStructureActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("p4", opened.getStringExtra("userId"));
        Activity profile = Robolectric.buildActivity(com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity.class,
                opened.putExtra("header", (java.io.Serializable) null)).setup().get();
        TextView dept = profile.findViewById(R.id.userinfo_dept);
        waitFor(() -> dept.getText().length() > 0);
        assertEquals("市场部", dept.getText().toString());
        // an admin renames her on the edit screen that the profile opened: the tree shows the new name
        StubServer.table("persons").get("p4").put("name", "赵小敏");
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(profile, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 1),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        shadowOf(activity).receiveResult(opened, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        waitFor(() -> rowText(list, 0).contains("赵小敏"));
        assertTrue(rowText(list, 0).contains("赵小敏"));
        Activity unknown = Robolectric.buildActivity(com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "nobody")).setup().get();
        TextView name = unknown.findViewById(R.id.userinfo_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals(unknown.getString(R.string.userinfo_not_found), name.getText().toString());
    }

    @Test
    public void offlineTheTreeSaysSoInTheAppsWordsAndItsBarGoesWhenTheConnectionComesBack() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StubServer.stop();
        try {
            Activity activity = Robolectric.buildActivity(OrganStructureActivity.class).setup().get();
            waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            assertEquals(activity.getString(R.string.request_no_network_1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            View bar = com.galvonex.ui.view.StatusViewHelper.from(activity).getView();
            assertEquals(View.VISIBLE, bar.getVisibility());
            shadowOf(cm).setActiveNetworkInfo(online);
            StubServer.start();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, bar.getVisibility());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            StubServer.start();
        }
    }
}
