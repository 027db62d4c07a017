package com.galvonex.im.chat.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import message.MessageManager;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("persons").put("p2", new JSONObject().put("id", "p2").put("name", "李娜"));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void firstMessageOpensThePersonChatAndTheConnectionBringsReplies() throws Exception {
        Intent intent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("userId", "p2").putExtra("title", "李娜");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.chat_list);
        EditText input = chat.findViewById(R.id.chat_input);

        input.setText("   ");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.table("messages").isEmpty());

        input.setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("我: 你好", list.getAdapter().getItem(0));
        assertEquals("", input.getText().toString());
        JSONObject sent = StubServer.table("messages").values().iterator().next();
        JSONObject group = StubServer.table("groups").get(sent.getString("groupId"));
        assertEquals("李娜", group.getString("groupName"));
        assertEquals("你好", group.getString("lastMsgContent"));

        // a reply kept by the server reaches the open chat through the IM connection
        StubServer.table("messages").put("r1", new JSONObject().put("msgId", "r1").put("seq", 1000)
                .put("groupId", group.getString("groupId")).put("fromUserId", "p2").put("content", "收到"));
        assertTrue(MessageManager.getInstance().fetch() >= 1);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("p2: 收到", list.getAdapter().getItem(1));
        assertEquals(0, MessageManager.getInstance().fetch());
    }
}
