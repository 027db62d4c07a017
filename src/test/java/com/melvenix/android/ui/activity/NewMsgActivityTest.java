package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.util.ActivityLauncher;
import com.dornemex.eas.eclite.model.Group;
import com.melvenix.android.dao.XTMessageDataHelper;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import database.MessageDatabase;
import server.StubServer;

/** A message list of one kind on a screen of its own (the public accounts' list of the message tab). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class NewMsgActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void thePublicAccountsListTurnedWithTheDeviceStaysThatList() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        ourChat("g15", "本部周会"); // a chat of the message list, no public account
        ActivityController<NewMsgActivity> screen = Robolectric.buildActivity(NewMsgActivity.class,
                new Intent().putExtra("listType", 3)).setup();
        waitFor(() -> screen.get().findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
        // no public account: the list says so, and says so again once the device has turned
        screen.recreate();
        waitFor(() -> screen.get().findViewById(R.id.nodate_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.nodate_view).getVisibility());
    }

    @Test
    public void aRelationRowListsTheOtherCompanysChatsAndATapSwitchesToIt() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        StubServer.table("groups").put("g11", new JSONObject().put("groupId", "g11").put("groupName", "星河周会")
                .put("networkId", "e11").put("unreadCount", 1).put("members", new JSONArray().put("u11")));
        StubServer.table("groups").put("g12", new JSONObject().put("groupId", "g12").put("groupName", "蓝海周会")
                .put("networkId", "e12").put("unreadCount", 2).put("members", new JSONArray().put("u11")));
        ourChat("g13", "星河早会"); // the message list of the company the user is in
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncher.startRelationGroups(home, 5, "蓝海贸易", "e12");
        ActivityController<NewMsgActivity> screen = Robolectric.buildActivity(NewMsgActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        screen.recreate();
        // the screen is titled with the company's name, under no home title bar of its own
        assertEquals("蓝海贸易", ((com.melvenix.android.ui.view.TitleBar) screen.get().findViewById(R.id.titlebar)).getTopTitle());
        assertEquals(View.GONE, screen.get().findViewById(R.id.home_title_bar).getVisibility());
        ListView list = screen.get().findViewById(R.id.list_group);
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("蓝海周会", ((Group) list.getAdapter().getItem(list.getHeaderViewsCount())).groupName);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("e12", shadowOf(screen.get()).getNextStartedActivity().getStringExtra("networkId"));
        // the other company's chats stay out of the message list of the company the user is in
        assertEquals("星河早会", new XTMessageDataHelper(home).queryAll().get(0).groupName);
        assertEquals(1, new XTMessageDataHelper(home).queryAll().size());
    }

    @Test
    public void anotherCompanysListOpenedOfflineShowsNoChatsOfTheCompanyOpenedBefore() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        StubServer.table("groups").put("g16", new JSONObject().put("groupId", "g16").put("groupName", "蓝海晨会")
                .put("networkId", "e16").put("unreadCount", 1).put("members", new JSONArray().put("u11")));
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncher.startRelationGroups(home, 5, "蓝海贸易", "e16");
        ActivityController<NewMsgActivity> first = Robolectric.buildActivity(NewMsgActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ListView shown = first.get().findViewById(R.id.list_group);
        waitFor(() -> shown.getCount() - shown.getHeaderViewsCount() - shown.getFooterViewsCount() == 1);
        first.pause().stop().destroy();

        // offline, 青山物流's list keeps 蓝海贸易's chats out (a tap there would have moved the user into 青山物流)
        StubServer.stop();
        try {
            ActivityLauncher.startRelationGroups(home, 5, "青山物流", "e17");
            ActivityController<NewMsgActivity> second = Robolectric.buildActivity(NewMsgActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup();
            ListView list = second.get().findViewById(R.id.list_group);
            android.widget.CursorAdapter rows = (android.widget.CursorAdapter)
                    ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            waitFor(() -> rows.getCursor() != null);
            assertEquals(0, rows.getCount());
            second.pause().stop().destroy(); // its request, still failing, is cancelled with it
        } finally {
            StubServer.start();
        }
    }

    @Test
    @Config(application = com.dornemex.eas.eclite.ui.EContactApplication.class) // the login's application
    public void aChatOfTheRelationRowMovesTheUserThereWithARowBackToHisCompany() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        StubServer.table("accounts").put("139071", new JSONObject().put("userName", "139071").put("password", "p")
                .put("userId", "u71").put("openId", "o71").put("eid", "e71").put("name", "周一"));
        StubServer.table("teams").put("e71", new JSONObject().put("eid", "e71").put("companyName", "甲公司")
                .put("members", new JSONArray().put("139071")));
        StubServer.table("teams").put("e72", new JSONObject().put("eid", "e72").put("companyName", "乙公司")
                .put("members", new JSONArray().put("139071")));
        StubServer.table("tokens").put("tok71", new JSONObject().put("userName", "139071"));
        StubServer.table("groups").put("g72", new JSONObject().put("groupId", "g72").put("groupName", "乙公司周会")
                .put("networkId", "e72").put("unreadCount", 1).put("members", new JSONArray().put("u71")));
        store.LoginDataStore.getInstance().setAccessToken("tok71");
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.id = "p71";
        me.userId = "u71";
        me.open_eid = "e71";
        me.companyName = "甲公司";
        com.dornemex.eas.eclite.model.Me.put(me);
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncher.startRelationGroups(page, 5, "乙公司", "e72");
        NewMsgActivity relation = Robolectric.buildActivity(NewMsgActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = relation.findViewById(R.id.list_group);
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // the home opens in 甲公司 and moves the user into 乙公司, whose home shows the row back
        com.melvenix.android.ui.fragment.HomeMainFragmentActivity moving = Robolectric.buildActivity(
                com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class,
                shadowOf(relation).getNextStartedActivity()).setup().get();
        waitFor(moving::isFinishing);
        com.melvenix.android.ui.fragment.HomeMainFragmentActivity home = Robolectric.buildActivity(
                com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class,
                shadowOf(moving).getNextStartedActivity()).setup().get();
        waitFor(() -> home.findViewById(R.id.back_to_company) != null);
        assertEquals("e72", com.dornemex.eas.eclite.model.Me.get().open_eid);
        assertEquals("返回甲公司", ((android.widget.TextView) home.findViewById(R.id.back_to_company)).getText().toString());
        home.findViewById(R.id.back_layout).performClick();
        assertEquals("e71", shadowOf(home).getNextStartedActivity().getStringExtra("networkId"));
    }

    private static void ourChat(String id, String name) {
        Group group = new Group();
        group.groupId = id;
        group.groupName = name;
        group.groupType = 2;
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(group);
    }
}
