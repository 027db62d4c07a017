package com.galvonex.userdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.xtuserinfo.XTUserInfoFragmentNewActivity;
import com.galvonex.utils.dialog.MyDialogBase;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

import server.StubServer;
import store.LoginDataStore;

/** An admin, or a department manager as far as the company allows, changes a colleague's details. */
@RunWith(RobolectricTestRunner.class)
public class EditColleagueInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void signIn(String phone, String userId, boolean admin) throws Exception {
        StubServer.table("accounts").put(phone, new JSONObject().put("userName", phone).put("userId", userId)
                .put("name", "王强").put("eid", "e1").put("isAdmin", admin));
        StubServer.table("tokens").put("tok-" + phone, new JSONObject().put("userName", phone));
        LoginDataStore.getInstance().setAccessToken("tok-" + phone);
        Me me = new Me();
        me.id = userId;
        me.name = "王强";
        me.isAdmin = admin;
        Me.put(me);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity profile;

    /** The edit screen as the profile page (kept in profile) opens it with its edit button, for the colleague p2 (李娜, 研发部). */
    private static EditColleagueInfoActivity openFromProfile() throws Exception {
        profile = Robolectric.buildActivity(XTUserInfoFragmentNewActivity.class,
                new Intent().putExtra("userId", "p2")).setup().get();
        await(() -> profile.findViewById(R.id.btn_right).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.btn_right).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditColleagueInfoActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditColleagueInfoActivity.class, edit).setup().get();
    }

    @Test
    public void anAdminSetsTheGenderFromTheProfileAndTheProfileHearsOfIt() throws Exception {
        signIn("13900000031", "u31", true);
        EditColleagueInfoActivity edit = openFromProfile();
        assertEquals("李娜", text(edit, R.id.tv_username1));
        assertEquals("研发部", text(edit, R.id.tv_department));

        edit.findViewById(R.id.layout_user_gender).performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        rowWithText(genders.getWindow().getDecorView(), "女").performClick();
        await(() -> "女".equals(text(edit, R.id.tv_gender)));
        assertEquals(2, StubServer.table("persons").get("p2").getInt("gender"));

        edit.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("intent_persondetail_change", false));
    }

    @Test
    public void aPartTimePostShowsItsDepartmentAsSinceRenamed() throws Exception {
        signIn("13900000037", "u37", true);
        StubServer.table("parttimejobs").put("j1", new JSONObject().put("id", "j1").put("personId", "p2").put("orgId", "d2")
                .put("orgName", "市场部").put("jobTitle", "顾问").put("isPartJob", 1));
        StubServer.table("orgs").put("d2", new JSONObject().put("id", "d2").put("orgName", "市场中心")); // renamed since
        PersonDetail lina = new PersonDetail();
        lina.id = "p2";
        EditColleagueInfoActivity edit = Robolectric.buildActivity(EditColleagueInfoActivity.class,
                new Intent().putExtra("Colleague_Info_PersonDetail", lina)).setup().get();
        await(() -> rowWithText(edit.getWindow().getDecorView(), "顾问") != null);
        assertTrue(rowWithText(edit.getWindow().getDecorView(), "市场中心") != null);
    }

    @Test
    public void aColleagueMovedOutOfTheCompanyLeavesTheOrganisationTree() throws Exception {
        signIn("13900000033", "u33", true);
        EditColleagueInfoActivity edit = openFromProfile();
        edit.findViewById(R.id.rl_delete_colleague).performClick();
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(edit::isFinishing);
        androidx.recyclerview.widget.RecyclerView list = tree("d1");
        assertTrue(rowWithText(list, "王强  部门经理") != null);
        assertTrue(rowWithText(list, "李娜  工程师") == null);
    }

    @Test
    public void aColleagueMovedOutFromHisProfileIsEditedThereNoMore() throws Exception {
        signIn("13900000036", "u36", true);
        EditColleagueInfoActivity edit = openFromProfile();
        edit.findViewById(R.id.rl_delete_colleague).performClick();
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(edit::isFinishing);
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> profile.findViewById(R.id.btn_right).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.btn_right).getVisibility());
    }

    @Test
    public void aColleagueMovedOutOfTheCompanyIsFoundNoMoreAndMayBeInvitedAgain() throws Exception {
        signIn("13900000034", "u34", true);
        EditColleagueInfoActivity edit = openFromProfile();
        StubServer.table("persons").get("p2").put("defaultPhone", "13922223333");
        StubServer.table("persons").get("p3").put("defaultPhone", "13922223334");
        edit.findViewById(R.id.rl_delete_colleague).performClick();
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(edit::isFinishing);
        Activity search = Robolectric.buildActivity(com.galvonex.search.home.SearchMainActivity.class,
                new Intent().putExtra("search_from_colleague", true)).setup().get();
        ((TextView) search.findViewById(R.id.common_search_input)).setText("1392222");
        androidx.viewpager.widget.ViewPager pages = search.findViewById(R.id.search_main_vp);
        android.widget.ListView hits = ((androidx.fragment.app.Fragment) ((com.galvonex.search.home.SearchPagerAdapter) pages.getAdapter())
                .getItem(1)).getView().findViewById(R.id.search_listview);
        await(() -> hits.getAdapter() != null && hits.getAdapter().getCount() > 0);
        assertEquals(1, hits.getAdapter().getCount());
        assertEquals("王强", ((com.galvonex.search.base.SearchBaseFragment.Row) hits.getAdapter().getItem(0)).title);

        Activity invite = Robolectric.buildActivity(com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity.class).setup().get();
        ((TextView) invite.findViewById(R.id.input_phone)).setText("13922223333");
        invite.findViewById(R.id.btn_invites).performClick();
        await(() -> ((TextView) invite.findViewById(R.id.input_phone)).getText().length() == 0);
        assertEquals(0, ((TextView) invite.findViewById(R.id.input_phone)).getText().length());
    }

    @Test
    public void anEmptyNameIsRefusedAndANewOneRenamesTheColleague() throws Exception {
        signIn("13900000032", "u32", true);
        EditColleagueInfoActivity edit = openFromProfile();
        edit.findViewById(R.id.layout_user).performClick();
        MyDialogBase input = (MyDialogBase) ShadowDialog.getLatestDialog();
        input.getInputView().setText("");
        input.getRightButton().performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(rowWithText(tip.getWindow().getDecorView(), "姓名不能为空") != null);
        assertEquals("李娜", StubServer.table("persons").get("p2").getString("name"));

        edit.findViewById(R.id.layout_user).performClick();
        input = (MyDialogBase) ShadowDialog.getLatestDialog();
        input.getInputView().setText("李小娜");
        input.getRightButton().performClick();
        await(() -> "李小娜".equals(text(edit, R.id.tv_username1)));
        assertEquals("李小娜", StubServer.table("persons").get("p2").getString("name"));
    }

    @Test
    public void aColleagueAnotherAdminMovedOutMeanwhileIsNotRenamed() throws Exception {
        signIn("13900000035", "u35", true);
        EditColleagueInfoActivity edit = openFromProfile();
        StubServer.table("persons").get("p2").put("status", 0);
        edit.findViewById(R.id.layout_user).performClick();
        MyDialogBase input = (MyDialogBase) ShadowDialog.getLatestDialog();
        input.getInputView().setText("李小娜");
        input.getRightButton().performClick();
        BooleanSupplier refused = () -> rowWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该人员不存在") != null;
        await(() -> refused.getAsBoolean() || "李小娜".equals(text(edit, R.id.tv_username1)));
        assertTrue(refused.getAsBoolean());
        assertEquals("李娜", text(edit, R.id.tv_username1));
    }

    @Test
    public void aLeaderAnotherAdminMovedOutMeanwhileIsNotSet() throws Exception {
        signIn("13900000036", "u36", true);
        Activity leaders = Robolectric.buildActivity(com.melvenix.android.ui.activity.EstablishLeaderActivity.class,
                new Intent().putExtra("INTENT_PERSONID", "p2")).setup().get();
        leaders.findViewById(R.id.layout_choose_leader).performClick();
        Intent picker = shadowOf(leaders).getNextStartedActivity();
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "周婷").put("orgId", "d1").put("status", 0));
        PersonDetail zhou = new PersonDetail();
        zhou.id = "p9";
        app.util.ObjectHolder.getInstance().setValue(new java.util.ArrayList<>(java.util.Collections.singletonList(zhou)));
        shadowOf(leaders).receiveResult(picker, Activity.RESULT_OK, new Intent());
        await(() -> "该人员不存在".equals(ShadowToast.getTextOfLatestToast()) || StubServer.table("leaders").get("p2") != null);
        assertEquals("该人员不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.table("leaders").get("p2") == null);
    }

    @Test
    public void aLeaderWhoHasSinceLeftTheCompanyShowsAsNotSet() throws Exception {
        StubServer.table("leaders").put("p2", new JSONObject().put("leaderId", "p9").put("name", "周婷"));
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "周婷").put("status", 0));
        Activity leaders = Robolectric.buildActivity(com.melvenix.android.ui.activity.EstablishLeaderActivity.class,
                new Intent().putExtra("INTENT_PERSONID", "p2")).setup().get();
        await(() -> text(leaders, R.id.tv_leader_name).length() > 0);
        assertEquals(leaders.getString(R.string.navorg_unsetting), text(leaders, R.id.tv_leader_name));
    }

    @Test
    public void aLeaderRenamedSinceShowsHisNewName() throws Exception {
        StubServer.table("leaders").put("p2", new JSONObject().put("leaderId", "p9").put("name", "周婷"));
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "周小婷"));
        Activity leaders = Robolectric.buildActivity(com.melvenix.android.ui.activity.EstablishLeaderActivity.class,
                new Intent().putExtra("INTENT_PERSONID", "p2")).setup().get();
        await(() -> text(leaders, R.id.tv_leader_name).length() > 0);
        assertEquals("周小婷", text(leaders, R.id.tv_leader_name));
    }

    @Test
    public void aManagerMayOnlyDoWhatTheCompanyAllowsAndHisMoveWaits() throws Exception {
        signIn("13900000032", "p3", false);
        StubServer.table("orgadminrights").put("company", new JSONObject().put("department", true));
        PersonDetail lina = new PersonDetail();
        lina.id = "p2";
        lina.name = "李娜";
        lina.department = "研发部";
        Intent intent = new Intent().putExtra("Colleague_Info_PersonDetail", lina)
                .putExtra("Colleague_info_person_orgId", "d1");
        EditColleagueInfoActivity edit = Robolectric.buildActivity(EditColleagueInfoActivity.class, intent).setup().get();
        await(() -> edit.findViewById(R.id.layout_set_department).isEnabled());

        // renaming is not allowed to managers here: no dialog, a notice
        Dialog before = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.layout_user).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("公司未开放修改此项，请联系管理员", ShadowToast.getTextOfLatestToast());

        ReflectionHelpers.callInstanceMethod(edit, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("department_id", "d2").putExtra("department_name", "市场部")));
        await(() -> text(edit, R.id.tv_department).startsWith("市场部"));
        assertEquals("市场部(+部门调动中+)", text(edit, R.id.tv_department));
        assertEquals("d1", StubServer.table("persons").get("p2").getString("orgId"));
        assertEquals(1, StubServer.table("deptmoves").get("p2").getInt("status"));
    }

    @Test
    public void theHeadOfADepartmentMovedByAnAdminDoesNotHeadTheOneHeJoins() throws Exception {
        signIn("13900000034", "u34", true);
        PersonDetail wang = new PersonDetail();
        wang.id = "p3";
        wang.name = "王强";
        EditColleagueInfoActivity edit = Robolectric.buildActivity(EditColleagueInfoActivity.class, new Intent()
                .putExtra("Colleague_Info_PersonDetail", wang).putExtra("Colleague_info_person_orgId", "d1")).setup().get();
        ReflectionHelpers.callInstanceMethod(edit, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("department_id", "d2").putExtra("department_name", "市场部")));
        await(() -> "市场部".equals(text(edit, R.id.tv_department)));
        androidx.recyclerview.widget.RecyclerView list = tree("d2");
        assertTrue(rowWithText(list, "王强  部门经理") != null);
        assertTrue(rowWithText(list, "负责人：王强") == null);
    }

    /** The organisation tree opened at a department, its rows laid out. */
    private static androidx.recyclerview.widget.RecyclerView tree(String orgId) throws InterruptedException {
        Activity tree = Robolectric.buildActivity(com.galvonex.contact.navorg.OrganStructureActivity.class,
                new Intent().putExtra("orgId", orgId)).setup().get();
        androidx.recyclerview.widget.RecyclerView list = tree.findViewById(R.id.mOrganListview);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }
}
