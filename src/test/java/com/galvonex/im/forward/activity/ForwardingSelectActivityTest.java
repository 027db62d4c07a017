package com.galvonex.im.forward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.util.ActivityLauncher;
import database.MessageDatabase;
import server.StubServer;

/** A light app's link forwarded from its title bar menu to one of the user's chats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ForwardingSelectActivityTest {

    private static Group chat(String id, String name, int type) {
        Group group = new Group();
        group.groupId = id;
        group.groupName = name;
        group.groupType = type;
        new XTMessageDataHelper(RuntimeEnvironment.getApplication()).update(group);
        return group;
    }

    private ForwardingSelectActivity picker(SendMessageItem message) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.sendMessage(page, message, true, false);
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(ForwardingSelectActivity.class, intent).setup().get();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void linkGoesToTheChatPicked() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "Team"));
        chat("g1", "Team", 2);
        chat("v1", "Notices", 100);

        ForwardingSelectActivity screen = picker(
                SendMessageItem.fromWebForShare("http://127.0.0.1/n.html", "Notes", "Today", null, "Notes"));
        ListView list = screen.findViewById(R.id.forward_list);
        // the virtual session takes no messages
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject sent = StubServer.table("messages").values().iterator().next();
        assertEquals("g1", sent.getString("groupId"));
        assertEquals(SendMessageItem.TYPE_SHARE, sent.getInt("msgType"));
        assertTrue(new JSONObject(sent.getString("param")).getString("webpageUrl").endsWith("n.html"));
        // the chat's row on the message list shows what was forwarded
        assertEquals("Notes", Cache.getGroup("g1").lastMsgContent);

        // a message without text is refused by the server: the picker stays open
        SendMessageItem blank = SendMessageItem.fromWebForShare("http://127.0.0.1/n.html", "", "", null, "Notes");
        ForwardingSelectActivity again = picker(blank);
        ((ListView) again.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("消息内容为空", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
