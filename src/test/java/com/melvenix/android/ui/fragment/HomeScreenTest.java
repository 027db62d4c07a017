package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.adapter.AllCommonMemberHolder;
import com.melvenix.android.ui.homemain.menu.TabMenuAdapter;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.function.BooleanSupplier;

import database.MessageDatabase;
import executor.AppExecutors;
import message.MessageManager;
import r9.AppModeUtils;
import server.StubServer;
import store.LoginDataStore;
import sync.InitialSync;

/** The home screen: its tabs, the message list from the stand-in, and the job setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        Me me = new Me();
        me.id = "u1";
        me.userId = "u1";
        me.name = "张三";
        Me.put(me);
        LoginDataStore.getInstance().setUserId("u1");
        Cache.savePersonId("u1");
        chat("g1", "项目组", 2, 0, "2026-12-18 09:00", "u1", "u2");
        chat("g2", "李四", 0, 1, "2026-12-17 08:00", "u1", "u3");
        chat("g3", "别人的群", 5, 0, "2026-12-18 10:00", "u2", "u3");
    }

    /** A home asks whether the user agreed and hears 1 s later: that answer lands here, not in a later test's new user. */
    @After
    public void tearDown() throws Exception {
        if (activity.ActivityStack.getActivityMap().containsKey("HomeMainFragmentActivity")) {
            waitFor(() -> AppModeUtils.isProtocolAgreed(session.SessionInfo.getCurrentId()));
        }
    }

    private static void chat(String id, String name, int unread, int status, String time, String... members)
            throws Exception {
        StubServer.table("groups").put(id, new JSONObject().put("groupId", id).put("groupName", name)
                .put("groupType", 2).put("unreadCount", unread).put("status", status)
                .put("lastMsgContent", name + "的消息").put("lastMsgSendTime", time)
                .put("members", new JSONArray(members)));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void homeOpensWithTabsAndListsTheUsersChatsFromTheServer() throws Exception {
        assertTrue(InitialSync.sync(0));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        RecyclerView tabs = home.findViewById(R.id.footer_grid_menu);
        TabMenuAdapter adapter = (TabMenuAdapter) tabs.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals(0, adapter.getSelectedIndex());
        assertTrue(home.getCurrentFragment() instanceof NewMsgFragment);

        ListView list = home.findViewById(R.id.list_group);
        waitForChats(list, 2);
        // the chat set on top comes first although its message is older
        Group first = (Group) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("李四", first.groupName);

        // the "me" tab shows the signed-in person
        tapTab(home, 3);
        assertEquals(3, adapter.getSelectedIndex());
        assertTrue(home.getCurrentFragment() instanceof MeFragment);
        assertEquals("张三", ((TextView) home.findViewById(R.id.me_name)).getText().toString());
    }

    /** A link, a tapped notice or the launcher brings back the one home, which takes them in onNewIntent: none opens a second one. */
    @Test
    public void linksAndNoticesBringBackTheOneHome() throws Exception {
        android.content.pm.ActivityInfo home = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), HomeMainFragmentActivity.class), 0);
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, home.launchMode);
    }

    @Test
    public void syncFailureLeavesTheFirstSyncToBeDoneAgain() {
        AppModeUtils.setInitTime(0);
        StubServer.stop();
        try {
            assertFalse(InitialSync.sync(0));
        } finally {
            try {
                StubServer.start();
            } catch (Exception ignored) {
                // started again by the next setUp
            }
        }
        assertEquals(0, AppModeUtils.getInitTime());
    }

    @Test
    public void aNewUserAgreementOpensFromTheHomeScreenUntilItIsAgreed() throws Exception {
        StubServer.table("protocol").put("current", new JSONObject().put("version", "2.0").put("title", "用户协议")
                .put("url", "https://www.example.com/agreement"));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        Intent[] agreement = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().endsWith("AgreementActivity")) {
                agreement[0] = next;
            }
            return agreement[0] != null;
        });
        Activity page = Robolectric.buildActivity(com.galvonex.ui.activity.AgreementActivity.class, agreement[0]).setup().get();
        page.findViewById(R.id.agreement_agree).performClick();
        assertTrue(AppModeUtils.isProtocolAgreed(session.SessionInfo.getCurrentId()));
    }

    @Test
    public void theListsLongPressMenuMarksReadCancelsTheTopMarkAndDeletesAChat() throws Exception {
        HomeMainFragmentActivity home = openHomeWithChats(2);
        ListView list = home.findViewById(R.id.list_group);
        int first = list.getHeaderViewsCount();

        // the tab badge (set on resume) follows the kept chats: a message comes in, 标为已读 on 项目组
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TabMenuAdapter tabs = (TabMenuAdapter) ((RecyclerView) home.findViewById(R.id.footer_grid_menu)).getAdapter();
        assertEquals(2, tabs.getBadge(0));
        Group g2 = Cache.loadGroup("g2");
        g2.unreadCount = 1;
        new XTMessageDataHelper(home).update(g2);
        waitFor(() -> tabs.getBadge(0) == 3);
        pick(list, first + 1, R.string.grouplist_menu_read);
        waitFor(() -> tabs.getBadge(0) == 1);

        // 项目组 set on top too: of the two on top, the latest message comes first
        pick(list, first + 1, R.string.grouplist_menu_settop);
        waitFor(() -> "g1".equals(((Group) list.getAdapter().getItem(first)).groupId));

        // 李四 is on top: its menu cancels that, here and on the server
        pick(list, first + 1, R.string.grouplist_menu_canceltop);
        assertFalse(Cache.loadGroup("g2").isTop());
        waitFor(() -> ((NetworkGroupListResponse) NetworkClient.sendSync(new NetworkGroupListRequest(),
                new NetworkGroupListResponse())).groups.stream().noneMatch(g -> "g2".equals(g.groupId) && g.isTop()));

        // 李四, with its unread message, is deleted: the badge drops to none
        int row = first;
        while (!"g2".equals(((Group) list.getAdapter().getItem(row)).groupId)) {
            row++;
        }
        Group gone = pick(list, row, R.string.grouplist_menu_delete);
        waitFor(() -> ((NetworkGroupListResponse) NetworkClient.sendSync(new NetworkGroupListRequest(),
                new NetworkGroupListResponse())).groups.stream().noneMatch(g -> gone.groupId.equals(g.groupId)));
        assertNull(Cache.loadGroup(gone.groupId));
        // off this user's list only: the other member keeps the chat
        NetworkGroupListRequest other = new NetworkGroupListRequest();
        other.userId = "u3";
        assertTrue(((NetworkGroupListResponse) NetworkClient.sendSync(other, new NetworkGroupListResponse()))
                .groups.stream().anyMatch(g -> gone.groupId.equals(g.groupId)));
        waitFor(() -> tabs.getBadge(0) == 0);
    }

    @Test
    public void theMessageTabClickedAgainJumpsToTheNextChatWithUnreadMessages() throws Exception {
        HomeMainFragmentActivity home = openHomeWithChats(2);
        ListView list = home.findViewById(R.id.list_group);
        // 李四 (on top, read) first, then 项目组 with its two unread messages: the list's last chat
        int unread = list.getHeaderViewsCount() + 1;
        assertEquals("项目组", ((Group) list.getAdapter().getItem(unread)).groupName);
        tapTab(home, 0);
        waitFor(() -> list.getSelectedItemPosition() == unread);
    }

    @Test
    public void chatsPickedFromTheListGoIntoTheClassificationNamedNext() throws Exception {
        HomeMainFragmentActivity home = openHomeWithChats(2);
        ListView list = home.findViewById(R.id.list_group);
        home.findViewById(R.id.button_add_group_to_class).performClick();
        com.dornemex.eas.eclite.ui.GroupSelectListActivity picker = Robolectric.buildActivity(
                com.dornemex.eas.eclite.ui.GroupSelectListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView chats = picker.findViewById(R.id.group_select_list);
        chats.setItemChecked(0, true); // 李四, first on the list
        picker.findViewById(R.id.group_select_confirm).performClick();
        Intent named = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(named, Activity.RESULT_OK, new Intent().putExtra("tag_classifyid", "客户"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ((NewMsgFragment) home.getCurrentFragment()).classifyManager.selectClassify("客户");
        waitForChats(list, 1);
        assertEquals("李四", ((Group) list.getAdapter().getItem(list.getHeaderViewsCount())).groupName);
    }

    @Test
    public void theColleaguesTabClickedAgainLoadsTheColleaguesAgain() throws Exception {
        assertTrue(InitialSync.sync(0));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        tapTab(home, 2);
        ListView list = home.findViewById(R.id.colleague_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 4 + 1);
        // a colleague who joined meanwhile shows after a second tap on 同事
        StubServer.table("persons").put("p6", new JSONObject().put("id", "p6").put("name", "Tom Lee").put("orgId", "d2"));
        tapTab(home, 2);
        waitFor(() -> list.getAdapter().getCount() == 1 + 5 + 1);
    }

    /** Taps the home's tab at that position (laid out as on a phone); the home's other tests tap through it too. */
    public static void tapTab(android.app.Activity home, int position) {
        RecyclerView tabs = home.findViewById(R.id.footer_grid_menu);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 160);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the row and picks the menu entry with this text. */
    private static Group pick(ListView list, int position, int entry) {
        Group group = (Group) list.getAdapter().getItem(position);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, position));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
        assertEquals(group.groupName, shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(items.indexOf(list.getContext().getString(entry)));
        shadowOf(Looper.getMainLooper()).idle();
        return group;
    }

    @Test
    public void setJobSavesOnTheServerAndTheMePageShowsIt() throws Exception {
        StubServer.table("persons").put("u1", new JSONObject().put("id", "u1").put("name", "张三").put("jobTitle", "实习生"));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        tapTab(home, 3);
        home.findViewById(R.id.me_job_row).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        SetMyJobActivity page = Robolectric.buildActivity(SetMyJobActivity.class, intent).setup().get();
        EditText input = page.findViewById(R.id.input_jobname);
        TitleBar bar = page.findViewById(R.id.titlebar);

        input.setText("  ");
        bar.getTopRightBtn().performClick();
        assertEquals(0, StubServer.table("jobs").size());
        assertFalse(page.isFinishing());

        input.setText("产品经理");
        bar.getTopRightBtn().performClick();
        waitFor(page::isFinishing);
        assertEquals("产品经理", StubServer.table("jobs").get("u1").getString("jobName"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("产品经理", shadowOf(page).getResultIntent().getStringExtra("jobname"));
        shadowOf(home).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("产品经理", ((TextView) home.findViewById(R.id.me_job)).getText().toString());
        assertEquals("产品经理", StubServer.table("persons").get("u1").getString("jobTitle"));

        // opened again, the page starts from the job the me page shows
        home.findViewById(R.id.me_job_row).performClick();
        Intent again = shadowOf(home).getNextStartedActivityForResult().intent;
        EditText shown = Robolectric.buildActivity(SetMyJobActivity.class, again).setup().get().findViewById(R.id.input_jobname);
        assertEquals("产品经理", shown.getText().toString());
    }

    @Test
    @Config(application = com.dornemex.eas.eclite.ui.EContactApplication.class)
    public void theJobOfAUserOutsideTheDirectoryIsHisAgainAtHisNextLogin() throws Exception {
        server.AccountRoutes.register("13900000091", "secret91", "周");
        login("13900000091", "secret91");
        SetMyJobActivity page = Robolectric.buildActivity(SetMyJobActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_jobname)).setText("设计师");
        ((TitleBar) page.findViewById(R.id.titlebar)).getTopRightBtn().performClick();
        waitFor(page::isFinishing);
        login("13900000091", "secret91");
        waitFor(() -> "设计师".equals(Me.get().jobTitle));
    }

    /** The last user moved from 甲公司 into a related company; the next one to log in on the device has no row back to it. */
    @Test
    @Config(application = com.dornemex.eas.eclite.ui.EContactApplication.class)
    public void anotherUserLoggingInHasNoRowBackToTheLastUsersCompany() throws Exception {
        com.melvenix.android.data.prefs.UserPrefs.setRelationNetworkId("e93");
        com.melvenix.android.data.prefs.UserPrefs.setRelationNetwrokName("甲公司");
        com.melvenix.android.data.prefs.UserPrefs.setIsRelation(true);
        server.AccountRoutes.register("13900000093", "secret93", "吴");
        login("13900000093", "secret93");
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.list_group) != null);
        assertNull(home.findViewById(R.id.back_to_company));
    }

    private static void login(String phone, String password) throws Exception {
        com.galvonex.account.login.activity.LoginActivity screen = Robolectric.buildActivity(
                com.galvonex.account.login.activity.LoginActivity.class,
                new Intent().putExtra("extra_show_fagment", "PhoneLoginFragment")).setup().get();
        ((EditText) screen.findViewById(R.id.et_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.btn_login_next).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    /** Waits until the message list shows this many chats (its header and footer rows aside). */
    @Test
    public void backFromTheBackgroundOrOnlineTheListShowsTheMessagesThatCameMeanwhile() throws Exception {
        assertTrue(InitialSync.sync(0));
        ActivityController<HomeMainFragmentActivity> controller =
                Robolectric.buildActivity(HomeMainFragmentActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.list_group);
        waitForChats(list, 2);
        firstFetchDone();

        controller.pause().stop();
        StubServer.table("messages").put("m1", new JSONObject().put("msgId", "m1").put("seq", 1).put("groupId", "g1")
                .put("fromUserId", "u2").put("msgType", 2).put("content", "下午三点评审").put("sendTime", "2026-12-18 11:00:00"));
        controller.restart().resume();
        java.util.function.Predicate<String> shown = content -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof Group && content.equals(((Group) row).lastMsgContent)) {
                    return true;
                }
            }
            return false;
        };
        waitFor(() -> shown.test("下午三点评审"));

        // the device loses its network, a message comes meanwhile, and the network is back
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.table("messages").put("m2", new JSONObject().put("msgId", "m2").put("seq", 2).put("groupId", "g1")
                .put("fromUserId", "u2").put("msgType", 2).put("content", "改到四点").put("sendTime", "2026-12-18 12:00:00"));
        shadowOf(network).setActiveNetworkInfo(online);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> shown.test("改到四点"));
    }

    /** The connection's first fetch for this app is done, and none is still queued. */
    private static void firstFetchDone() throws Exception {
        CyclicBarrier idle = new CyclicBarrier(3);
        for (int i = 0; i < 2; i++) {
            AppExecutors.background().execute(() -> {
                try {
                    idle.await();
                } catch (Exception ignored) {
                    // the test fails on its own wait
                }
            });
        }
        idle.await(10, TimeUnit.SECONDS);
        MessageManager.getInstance().fetch();
    }

    @Test
    public void backFromTheBackgroundAChatReadOnAnotherDeviceHasNoUnreadLeft() throws Exception {
        assertTrue(InitialSync.sync(0));
        ActivityController<HomeMainFragmentActivity> controller =
                Robolectric.buildActivity(HomeMainFragmentActivity.class).setup();
        waitForChats(controller.get().findViewById(R.id.list_group), 2);
        firstFetchDone();
        TabMenuAdapter tabs = (TabMenuAdapter) ((RecyclerView) controller.get().findViewById(R.id.footer_grid_menu)).getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the badge set on resume
        assertEquals(2, tabs.getBadge(0));

        // 项目组's two messages read on his other device meanwhile
        controller.pause().stop();
        StubServer.table("switches").put("g1/u1", new JSONObject().put("status", 0).put("unreadCount", 0));
        controller.restart().resume();
        waitFor(() -> Cache.loadGroup("g1").unreadCount == 0 && tabs.getBadge(0) == 0);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aChatsRowShowsItsShortTimeAndAMutedChatsUnreadInGrey() throws Exception {
        chat("g4", "免打扰群：产品研发市场销售联合工作群", 3, Group.STATUS_PUSH_OFF, "2025-03-01 08:30:00", "u1", "u2");
        HomeMainFragmentActivity home = openHomeWithChats(3);
        ListView list = home.findViewById(R.id.list_group);
        int row = list.getHeaderViewsCount();
        while (!"g4".equals(((Group) list.getAdapter().getItem(row)).groupId)) {
            row++;
        }
        View rowView = list.getAdapter().getView(row, null, list);
        AllCommonMemberHolder shown = (AllCommonMemberHolder) rowView.getTag();
        assertEquals("2025-03-01", shown.timeView.getText().toString());
        // the long name gives way to the time, which stays in the row
        rowView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rowView.layout(0, 0, 320, rowView.getMeasuredHeight());
        assertTrue(shown.timeView.getWidth() > 0 && ((View) shown.timeView.getParent()).getWidth() >= shown.timeView.getRight());
        assertEquals("3", shown.unreadView.getText().toString());
        assertEquals(home.getDrawable(R.drawable.common_tip_dot_big_grey).getConstantState(),
                shown.unreadView.getBackground().getConstantState());
    }

    /** The first sync done, the home screen opened and its list showing that many chats. */
    private static HomeMainFragmentActivity openHomeWithChats(int count) throws Exception {
        assertTrue(InitialSync.sync(0));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        waitForChats(home.findViewById(R.id.list_group), count);
        return home;
    }

    private static void waitForChats(ListView list, int count) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == count);
    }

}
