package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.domain.CompanyContact;
import com.melvenix.android.ui.activity.MyCompanyActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.util.CompanySwitcher;
import server.StubServer;
import store.LoginDataStore;

/** My companies: listed from the server, switched between, the personal space entered, companies left. */
@RunWith(RobolectricTestRunner.class)
public class MyCompanyFragmentTest {
    private static final String HOME = "com.melvenix.android.ui.fragment.HomeMainFragmentActivity";

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static JSONArray members(String... phones) {
        return new JSONArray(java.util.Arrays.asList(phones));
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("accounts").put("139011", new JSONObject().put("userName", "139011").put("password", "p")
                .put("userId", "u11").put("openId", "o11").put("eid", "e11").put("name", "林一").put("isAdmin", true));
        StubServer.table("accounts").put("139099", new JSONObject().put("userName", "139099").put("userId", "u99")
                .put("openId", "o99").put("eid", "e12").put("name", "赵九"));
        StubServer.table("teams").put("e11", new JSONObject().put("eid", "e11").put("companyName", "星河科技")
                .put("admin", "139011").put("members", members("139011")));
        StubServer.table("teams").put("e12", new JSONObject().put("eid", "e12").put("companyName", "蓝海贸易")
                .put("admin", "139099").put("members", members("139011", "139099")));
        StubServer.table("tokens").put("tok11", new JSONObject().put("userName", "139011"));
        LoginDataStore.getInstance().setAccessToken("tok11");
        Me me = new Me();
        me.id = "p11";
        me.userId = "u11";
        me.name = "林一";
        me.open_eid = "e11";
        me.isAdmin = true;
        Me.put(me);
        UserPrefs.setPersonalSpace(false);
    }

    private static ListView list(Activity activity, int rows) throws InterruptedException {
        ListView list = activity.findViewById(R.id.my_company_listview);
        waitFor(() -> list.getAdapter().getCount() == rows + list.getFooterViewsCount());
        return list;
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            if (name.equals(((CompanyContact) list.getAdapter().getItem(i)).networkName)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static View rowView(ListView list, String name) {
        return list.getAdapter().getView(row(list, name), null, list);
    }

    /** The home asked to open for another network moves the user into it there. */
    private static Activity switchedHome(Intent intent) throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class, intent).setup().get();
        CompanySwitcher.switchIfAsked(home);
        waitFor(home::isFinishing);
        return home;
    }

    @Test
    public void theMePageOpensTheListOfTheUsersCompaniesAndHisSpace() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // with no company name known (a user of none yet) the row that leads to joining or making one still shows
        assertEquals("我的企业", ((TextView) me.getView().findViewById(R.id.me_company)).getText().toString());
        me.getView().findViewById(R.id.me_company).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCompanyActivity.class.getName(), open.getComponent().getClassName());

        MyCompanyActivity activity = Robolectric.buildActivity(MyCompanyActivity.class, open).setup().get();
        ListView list = list(activity, 2);
        assertEquals("星河科技", ((CompanyContact) list.getAdapter().getItem(0)).networkName);
        assertEquals("蓝海贸易", ((CompanyContact) list.getAdapter().getItem(1)).networkName);
        waitFor(() -> activity.findViewById(R.id.my_space_item).getVisibility() == View.VISIBLE);
        assertEquals("个人空间", ((TextView) activity.findViewById(R.id.my_space_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_show_when_nojoin).getVisibility());
    }

    @Test
    public void aCompanyPickedInTheListBecomesTheCurrentOneAndTheSpaceSetsThePersonalSpace() throws Exception {
        StubServer.table("groups").put("g11", new JSONObject().put("groupId", "g11").put("groupName", "星河周会")
                .put("networkId", "e11").put("members", members("u11")));
        StubServer.table("groups").put("g12", new JSONObject().put("groupId", "g12").put("groupName", "蓝海周会")
                .put("networkId", "e12").put("members", members("u11")));
        MyCompanyActivity activity = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        ListView list = list(activity, 2);
        list.performItemClick(null, row(list, "蓝海贸易"), 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(HOME, open.getComponent().getClassName());
        assertEquals("e12", open.getStringExtra("networkId"));

        Activity home = switchedHome(open);
        assertEquals("e12", Me.get().open_eid);
        assertEquals("蓝海贸易", Me.get().getCurrentCompanyName());
        assertEquals("e12", StubServer.table("accounts").get("139011").getString("eid"));
        Intent reopened = shadowOf(home).getNextStartedActivity();
        assertEquals(HOME, reopened.getComponent().getClassName());
        assertFalse(UserPrefs.isPersonalSpace());
        // the home of the company switched to lists that company's chats only
        Robolectric.buildActivity(HomeMainFragmentActivity.class, reopened).setup();
        waitFor(() -> r9.AppModeUtils.getInitTime() != 0);
        java.util.List<com.dornemex.eas.eclite.model.Group> chats = new com.melvenix.android.dao.XTMessageDataHelper(activity).queryAll();
        assertEquals(1, chats.size());
        assertEquals("蓝海周会", chats.get(0).groupName);

        activity.findViewById(R.id.my_space_item).performClick();
        Intent toSpace = shadowOf(activity).getNextStartedActivity();
        assertEquals("space-u11", toSpace.getStringExtra("networkId"));
        switchedHome(toSpace);
        com.melvenix.android.ui.homemain.menu.model.HomeMenuViewModel menu = new com.melvenix.android.ui.homemain.menu.model.HomeMenuViewModel();
        menu.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.galvonex.contact.contactTab.ui.XTPersonalSpaceColleagueFragment", menu.getMenuItems().getValue().get(2).fragmentClass);
    }

    @Test
    public void afterASwitchTheMePageShowsHisNameAndJobInTheCompanysDirectory() throws Exception {
        // he is p1 of the directory (张伟, 总经理): a name other than the account's, as a team name set on the profile
        StubServer.table("accounts").get("139011").put("userId", "p1");
        switchedHome(new Intent().putExtra("networkId", "e12"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        assertEquals("张伟", ((TextView) me.getView().findViewById(R.id.me_name)).getText().toString());
        assertEquals("总经理", ((TextView) me.getView().findViewById(R.id.me_job)).getText().toString());
    }

    /** Taps a tab of the home screen; the tab fragments that show then. */
    private static java.util.List<androidx.fragment.app.Fragment> tab(FragmentActivity home, int index) {
        if (index >= 0) {
            HomeScreenTest.tapTab(home, index);
        }
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<androidx.fragment.app.Fragment> shown = new java.util.ArrayList<>();
        for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.homemain_content_fg_layout && !tab.isHidden()) {
                shown.add(tab);
            }
        }
        return shown;
    }

    @Test
    public void theTabShownStaysTheOnlyOneShownWhenTheHomeScreenTurns() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeMainFragmentActivity> home =
                Robolectric.buildActivity(HomeMainFragmentActivity.class).setup();
        tab(home.get(), 3);
        home.recreate();
        java.util.List<androidx.fragment.app.Fragment> shown = tab(home.get(), -1);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof MeFragment);
        // the workbench too, although its index is the one the screen takes for none saved
        tab(home.get(), 1);
        home.recreate();
        shown = tab(home.get(), -1);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof com.galvonex.newappcenter.ui.home.AppCenterFragment);
    }

    @Test
    public void aPortalLinkShowsTheWorkbenchOnceAndTheTabPickedAfterItStaysWhenTheScreenTurns() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(com.galvonex.portal.PortalLinkHelper.Companion.handleLink(page, "cloudhub://portal"));
        org.robolectric.android.controller.ActivityController<HomeMainFragmentActivity> home =
                Robolectric.buildActivity(HomeMainFragmentActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        assertTrue(tab(home.get(), -1).get(0) instanceof com.galvonex.newappcenter.ui.home.AppCenterFragment);
        tab(home.get(), 3);
        home.recreate();
        assertTrue(tab(home.get(), -1).get(0) instanceof MeFragment);
    }

    @Test
    public void aSwitchTheServerRefusesLeavesTheUserWhereHeIs() throws Exception {
        StubServer.table("teams").put("e13", new JSONObject().put("eid", "e13").put("companyName", "青山物流")
                .put("admin", "139099").put("members", members("139099")));
        Activity home = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra("networkId", "e13")).setup().get();
        CompanySwitcher.switchIfAsked(home);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("你不是该企业的成员", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("e11", Me.get().open_eid);
        assertFalse(home.isFinishing());
    }

    @Test
    public void waitingAndFrozenCompaniesAreNotEntered() throws Exception {
        StubServer.table("teams").put("e13", new JSONObject().put("eid", "e13").put("companyName", "青山物流")
                .put("admin", "139099").put("members", members("139099")).put("applicants", members("139011")));
        StubServer.table("teams").put("e14", new JSONObject().put("eid", "e14").put("companyName", "冰川制造")
                .put("frozen", true).put("members", members("139011")));
        MyCompanyActivity activity = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        ListView list = list(activity, 4);
        list.performItemClick(null, row(list, "青山物流"), 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("等待企业管理员审核"));
        list.performItemClick(null, row(list, "冰川制造"), 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该企业已被冻结"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCreatorCannotLeaveAMemberLeavesAndBackEntersWhereTheServerHasHim() throws Exception {
        MyCompanyActivity activity = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        ListView list = list(activity, 2);
        rowView(list, "星河科技").findViewById(R.id.btn_company_exit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("林一，你是该企业的创建者"));

        // in the second company, which he then leaves: the server moves him into his personal space
        Me me = Me.get();
        me.open_eid = "e12";
        Me.put(me);
        StubServer.table("accounts").get("139011").put("eid", "e12");
        rowView(list, "蓝海贸易").findViewById(R.id.btn_company_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((com.galvonex.utils.dialog.MyDialogBase) confirm).getRightButton().performClick();
        list(activity, 1);
        assertFalse(StubServer.table("teams").get("e12").getJSONArray("members").toString().contains("139011"));
        assertTrue(StubServer.table("accounts").get("139011").getString("eid").startsWith("space-"));

        activity.onBackPressed();
        waitFor(activity::isFinishing);
        assertTrue(Me.get().open_eid.startsWith("space-"));
        assertTrue(UserPrefs.isPersonalSpace());
        assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserInNoCompanyGoesBackWithoutASwitch() throws Exception {
        // just registered: in no company on the server and in the app
        StubServer.table("accounts").get("139011").put("eid", "");
        StubServer.table("teams").clear();
        Me me = Me.get();
        me.open_eid = "";
        Me.put(me);
        MyCompanyActivity activity = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.my_space_item).getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void joiningAndCreatingOpenFromTheList() throws Exception {
        MyCompanyActivity activity = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        activity.findViewById(R.id.tv_joincompany).performClick();
        assertEquals("com.melvenix.android.ui.activity.JoinCompanyAfterRegister",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_create_newcompany).performClick();
        assertEquals("com.galvonex.account.login.activity.CreateEnterpriseActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListTurnedWithTheDeviceShowsOnce() {
        org.robolectric.android.controller.ActivityController<MyCompanyActivity> page =
                Robolectric.buildActivity(MyCompanyActivity.class).setup();
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream()
                .filter(shown -> shown.getId() == R.id.my_company_container).count());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}
