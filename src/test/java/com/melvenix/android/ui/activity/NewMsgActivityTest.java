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

    private static void ourChat(String id, String name) {
        Group group = new Group();
        group.groupId = id;
        group.groupName = name;
        group.groupType = 2;
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(group);
    }
}
