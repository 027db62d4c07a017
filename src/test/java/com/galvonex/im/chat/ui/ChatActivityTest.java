package com.galvonex.im.chat.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.DeleteGroupRequest;
import com.dornemex.eas.eclite.message.DeleteGroupResponse;
import com.dornemex.eas.eclite.message.openserver.MsgListResponse;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.message.openserver.SendMsgRequest;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.ActivityLauncher;
import database.MessageDatabase;
import locator.ServiceLocator;
import message.MessageManager;
import server.StubServer;
import store.LoginDataStore;
import sync.InitialSync;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ChatActivityTest {

    @org.junit.Rule
    public final OpenChats chats = new OpenChats();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("persons").put("p2", new JSONObject().put("id", "p2").put("name", "李娜"));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void firstMessageOpensThePersonChatAndTheConnectionBringsReplies() throws Exception {
        Intent intent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("userId", "p2").putExtra("title", "李娜");
        Activity chat = chats.open(intent);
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
        // the chat the first message opened is on the message list, where the person's chat is found again
        assertEquals(group.getString("groupId"), Cache.getGroupIdByUserId("p2"));

        // a reply kept by the server reaches the open chat through the IM connection
        StubServer.table("messages").put("r1", new JSONObject().put("msgId", "r1").put("seq", sent.getLong("seq") + 1)
                .put("groupId", group.getString("groupId")).put("fromUserId", "p2").put("content", "收到"));
        MessageManager.getInstance().fetch();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("李娜: 收到", list.getAdapter().getItem(1));
    }

    @Test
    public void aSecondQuickTapOnSendSendsTheTextOnce() throws Exception {
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("userId", "p2").putExtra("title", "李娜"));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        chat.findViewById(R.id.chat_send).performClick();
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.table("messages").size());
    }

    @Test
    public void aFirstMessageToAnOutsideFriendOpensTheirChat() throws Exception {
        StubServer.table("extfriends").put("x1_ext", new JSONObject().put("id", "x1_ext").put("name", "孙立"));
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("userId", "x1_ext").putExtra("title", "孙立"));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> !StubServer.table("messages").isEmpty() || ShadowToast.getTextOfLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        String groupId = StubServer.table("messages").values().iterator().next().getString("groupId");
        assertEquals("孙立", StubServer.table("groups").get(groupId).getString("groupName"));
    }

    @Test
    public void aPersonChatIsListedForTheOtherPersonUnderTheSendersName() throws Exception {
        MessageDatabase.deleteAll();
        StubServer.table("accounts").put("13800138001", new JSONObject().put("userId", "u1").put("name", "张三"));
        LoginDataStore.getInstance().setUserId("u1");
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("userId", "p2").putExtra("title", "李娜"));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> !StubServer.table("messages").isEmpty());
        await(() -> ((EditText) chat.findViewById(R.id.chat_input)).getText().length() == 0); // the answer reached the chat
        String groupId = StubServer.table("messages").values().iterator().next().getString("groupId");

        // 李娜 signs in: her message list names the chat after 张三, not after herself
        LoginDataStore.getInstance().setUserId("p2");
        assertTrue(InitialSync.sync(0));
        assertEquals("张三", Cache.getGroup(groupId).groupName);
    }

    @Test
    public void theMessageListOpensAGroupChatWithItsMessages() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")).put("unreadCount", 2));
        for (int seq = 1; seq <= 2; seq++) {
            StubServer.table("messages").put("m" + seq, new JSONObject().put("msgId", "m" + seq).put("seq", seq)
                    .put("groupId", "g9").put("fromUserId", "p2").put("content", "消息" + seq));
        }
        Group group = new Group();
        group.groupId = "g9";
        group.groupName = "项目组";
        group.unreadCount = 2;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new XTMessageDataHelper(home).update(group);
        ActivityLauncher.startChat(home, group, new XTMessageDataHelper(home), "", 0);
        Activity chat = chats.open(shadowOf(home).getNextStartedActivity());
        await(() -> Cache.getGroup("g9").unreadCount == 0);
        // and the server keeps it read for the next login
        await(() -> ((NetworkGroupListResponse) NetworkClient.sendSync(new NetworkGroupListRequest(),
                new NetworkGroupListResponse())).groups.get(0).unreadCount == 0);

        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 2);
        // the device didn't know the sender: the chat fetches her and then shows her name
        await(() -> "李娜: 消息1".equals(list.getAdapter().getItem(0)));
        assertEquals("李娜", Cache.getPersonDetail("p2").name);

        // the chat is gone on the server: sending reports it and keeps the text
        StubServer.table("groups").remove("g9");
        ((EditText) chat.findViewById(R.id.chat_input)).setText("在吗");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> "该群组不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("在吗", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void aGroupDissolvedMeanwhileIsReadWhenOpened() throws Exception {
        StubServer.table("groups").put("gd1", new JSONObject().put("groupId", "gd1").put("groupName", "旧项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2").put("p3")));
        send("gd1", "p3", "散了吧");
        Group kept = new Group();
        kept.groupId = "gd1";
        kept.unreadCount = 1;
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(kept);
        StubServer.table("groups").remove("gd1"); // its manager dissolved it
        ListView list = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("groupId", "gd1")).findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        await(() -> Cache.getGroup("gd1").unreadCount == 0);
    }

    @Test
    public void aChatOpenedOutsideTheMessageListIsReadToo() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")).put("unreadCount", 2));
        Group kept = new Group();
        kept.groupId = "g9";
        kept.unreadCount = 2;
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(kept);
        // as 部门群, a search result or a notification opens it; offline it shows nothing, and its messages stay unread
        Intent intent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g9");
        StubServer.stop();
        chats.open(intent).finish();
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(2, Cache.getGroup("g9").unreadCount);
        StubServer.start();
        chats.open(intent);
        await(() -> Cache.getGroup("g9").unreadCount == 0);
        await(() -> ((NetworkGroupListResponse) NetworkClient.sendSync(new NetworkGroupListRequest(),
                new NetworkGroupListResponse())).groups.get(0).unreadCount == 0);
    }

    @Test
    public void filesPickedForTheChatAreSentAsFileMessages() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        ArrayList<KdFileInfo> files = new ArrayList<>();
        files.add(new KdFileInfo("f1", "budget.pdf", "pdf", 5, "p2"));
        files.add(new KdFileInfo(null, "local.txt", "txt", 3, "p2"));
        Intent intent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("groupId", "g9").putExtra("shareObject", files);
        Activity chat = chats.open(intent);
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("我: [文件]:budget.pdf", list.getAdapter().getItem(0));
        JSONObject sent = StubServer.table("messages").values().iterator().next();
        assertEquals(8, sent.getInt("msgType"));
        assertEquals("f1", new JSONObject(sent.getString("param")).getString("fileId"));

        // the device turns: the files went once, what is typed next goes alone
        Activity turned = chats.recreate(chat);
        ListView rows = turned.findViewById(R.id.chat_list);
        await(() -> rows.getAdapter().getCount() > 0);
        ((EditText) turned.findViewById(R.id.chat_input)).setText("好");
        turned.findViewById(R.id.chat_send).performClick();
        await(() -> "我: 好".equals(rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)));
        assertEquals(2, StubServer.table("messages").size());
    }

    @Test
    public void filesPickedTogetherGoInTheirOrder() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        // six files picked together in the file picker go, and show, in the order they were picked
        ArrayList<KdFileInfo> files = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            files.add(new KdFileInfo("f" + i, i + ".pdf", "pdf", 5, "p2"));
        }
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("groupId", "g9").putExtra("shareObject", files));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 6);
        for (int i = 1; i <= 6; i++) {
            assertEquals("我: [文件]:" + i + ".pdf", list.getAdapter().getItem(i - 1));
        }
    }

    @Test
    public void aMessageSentInALongChatShowsAtTheBottom() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        for (int seq = 1; seq <= 30; seq++) {
            StubServer.table("messages").put("m" + seq, new JSONObject().put("msgId", "m" + seq).put("seq", seq)
                    .put("groupId", "g9").put("fromUserId", "p2").put("content", "消息" + seq));
        }
        Intent intent = new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g9");
        Activity chat = chats.open(intent);
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 30);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(29, list.getLastVisiblePosition());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("新消息");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> list.getAdapter().getCount() == 31);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(30, list.getLastVisiblePosition());
    }

    @Test
    public void aChatMadeAnewKeepsTheMessageInViewAndTheReplyBeingWritten() throws Exception {
        LoginDataStore.getInstance().setUserId("p2");
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        for (int seq = 1; seq <= 30; seq++) {
            StubServer.table("messages").put("m" + seq, new JSONObject().put("msgId", "m" + seq).put("seq", seq)
                    .put("groupId", "g9").put("fromUserId", "p2").put("content", "消息" + seq));
        }
        // opened at an old message (as a search result opens it), a reply to it begun
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("groupId", "g9").putExtra("msgId", "m3"));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 30);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_actions)).getChildAt(2).performClick();
        String hint = ((EditText) chat.findViewById(R.id.chat_input)).getHint().toString();

        // the device turns: the message stays in view and the text sent is still the reply
        Activity turned = chats.recreate(chat);
        ListView rows = turned.findViewById(R.id.chat_list);
        EditText input = turned.findViewById(R.id.chat_input);
        await(() -> rows.getAdapter().getCount() == 30 && hint.equals(String.valueOf(input.getHint())));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(rows.getFirstVisiblePosition() <= 2 && rows.getLastVisiblePosition() >= 2);
        input.setText("收到");
        turned.findViewById(R.id.chat_send).performClick();
        await(() -> StubServer.table("messages").size() == 31);
        JSONObject sent = StubServer.table("messages").values().stream().filter(m -> m.optLong("seq") > 30).findFirst().get();
        assertEquals(31, sent.getInt("msgType"));
        assertEquals("m3", new JSONObject(sent.getString("param")).getString("replyMsgId"));
        await(() -> rows.getAdapter().getCount() == 31); // the answer reached the screen, not a later test
    }

    @Test
    public void aMessageFromAnotherMemberMarksItsChatUnreadUntilTheChatShowsIt() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        Group kept = new Group();
        kept.groupId = "g9";
        kept.groupName = "项目组";
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(kept);
        MessageManager.getInstance().fetch();

        StubServer.table("messages").put("m1", new JSONObject().put("msgId", "m1").put("seq", 1)
                .put("groupId", "g9").put("fromUserId", "p2").put("content", "在吗"));
        MessageManager.getInstance().fetch();
        assertEquals(1, Cache.getGroup("g9").unreadCount);
        assertEquals("在吗", Cache.getGroup("g9").lastMsgContent);

        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(),
                ChatActivity.class).putExtra("groupId", "g9"));
        ListView list = chat.findViewById(R.id.chat_list);
        StubServer.table("messages").put("m2", new JSONObject().put("msgId", "m2").put("seq", 2)
                .put("groupId", "g9").put("fromUserId", "p2").put("content", "开会了"));
        MessageManager.getInstance().fetch();
        await(() -> list.getAdapter().getCount() == 2);
        await(() -> Cache.getGroup("g9").unreadCount == 0); // read once the server keeps it so
        assertEquals("开会了", Cache.getGroup("g9").lastMsgContent);

        // what the device sends is the row's last message at once
        ((EditText) chat.findViewById(R.id.chat_input)).setText("马上到");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> "马上到".equals(Cache.getGroup("g9").lastMsgContent));
    }

    @Test
    public void aMessageThatCameWhileTheAppWasClosedCountsWhenItStartsAgain() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        Group kept = new Group();
        kept.groupId = "g9";
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(kept);
        MessageManager.getInstance().fetch();
        // closed, a message comes; started again: a new process, whose connection holds nothing in memory
        StubServer.table("messages").put("m1", new JSONObject().put("msgId", "m1").put("seq", 1)
                .put("groupId", "g9").put("fromUserId", "p2").put("content", "在吗"));
        java.lang.reflect.Field process = MessageManager.class.getDeclaredField("fetchedFor");
        process.setAccessible(true);
        process.set(MessageManager.getInstance(), null);
        MessageManager.getInstance().fetch();
        assertEquals(1, Cache.getGroup("g9").unreadCount);
        assertEquals("在吗", Cache.getGroup("g9").lastMsgContent);
    }

    @Test
    public void aChatAnotherMemberStartsReachesTheListWithItsFirstMessage() throws Exception {
        MessageDatabase.deleteAll();
        LoginDataStore.getInstance().setUserId("u1");
        MessageManager.getInstance().fetch();
        StubServer.table("groups").put("g8", new JSONObject().put("groupId", "g8").put("groupName", "新群")
                .put("groupType", 2).put("members", new JSONArray().put("u1").put("p2")));
        StubServer.table("messages").put("m1", new JSONObject().put("msgId", "m1").put("seq", 1)
                .put("groupId", "g8").put("fromUserId", "p2").put("content", "大家好"));
        MessageManager.getInstance().fetch();
        assertEquals("新群", Cache.getGroup("g8").groupName);
        assertEquals("大家好", Cache.getGroup("g8").lastMsgContent);
        assertEquals(1, Cache.getGroup("g8").unreadCount);
    }

    @Test
    public void herFirstMessageShowsInTheChatWithHerOpenedBeforeIt() throws Exception {
        MessageDatabase.deleteAll();
        LoginDataStore.getInstance().setUserId("u1");
        MessageManager.getInstance().fetch();
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("userId", "p2").putExtra("title", "李娜"));
        ListView list = chat.findViewById(R.id.chat_list);
        // 李娜 writes first, while the chat with her stands open and empty
        StubServer.table("groups").put("c1", new JSONObject().put("groupId", "c1").put("groupName", "李娜")
                .put("groupType", 1).put("members", new JSONArray().put("u1").put("p2")));
        send("c1", "p2", "在吗");
        MessageManager.getInstance().fetch();
        await(() -> list.getAdapter().getCount() == 1);
        await(() -> Cache.getGroup("c1").unreadCount == 0); // read once the server keeps it so
    }

    @Test
    public void aMessageSentToAMemberCountsOnceOnTheDeviceAndAtHerNextLogin() throws Exception {
        MessageDatabase.deleteAll();
        LoginDataStore.getInstance().setUserId("p2");
        MessageManager.getInstance().fetch();
        StubServer.table("groups").put("g7", new JSONObject().put("groupId", "g7").put("groupName", "新群")
                .put("groupType", 2).put("members", new JSONArray().put("p3").put("p2")));
        send("g7", "p3", "明天九点开会");
        MessageManager.getInstance().fetch();
        assertEquals(1, Cache.getGroup("g7").unreadCount);

        // she logs in again: the server kept it unread for her
        MessageDatabase.deleteAll();
        assertTrue(InitialSync.sync(0));
        assertEquals(1, Cache.getGroup("g7").unreadCount);
    }

    @Test
    public void aLoginOnTheSameDeviceCountsWhatCameOnceAndNotWhatTheChatHeldWhenDeleted() throws Exception {
        MessageDatabase.deleteAll();
        LoginDataStore.getInstance().setUserId("p3");
        MessageManager.getInstance().fetch();
        StubServer.table("groups").put("g6", new JSONObject().put("groupId", "g6").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p3").put("p2")));
        send("g6", "p3", "第一条");
        send("g6", "p3", "第二条");

        // 李娜 logs in on the same device: the login's sync counted both, the connection's first fetch adds none
        MessageDatabase.deleteAll();
        signInAsP2();
        assertTrue(InitialSync.sync(0));
        MessageManager.getInstance().fetch();
        assertEquals(2, Cache.getGroup("g6").unreadCount);

        // she deletes the chat; one more message brings it back with that one unread, at her next login too
        DeleteGroupRequest delete = new DeleteGroupRequest();
        delete.setGroupId("g6");
        assertTrue(NetworkClient.sendSync(delete, new DeleteGroupResponse()).isOk());
        send("g6", "p3", "第三条");
        MessageDatabase.deleteAll();
        assertTrue(InitialSync.sync(0));
        assertEquals(1, Cache.getGroup("g6").unreadCount);
    }

    @Test
    public void aMessageThatCameWhileSheWasSignedOutCountsOnceWhenSheSignsInAgain() throws Exception {
        MessageDatabase.deleteAll();
        signInAsP2();
        StubServer.table("groups").put("g6", new JSONObject().put("groupId", "g6").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p3").put("p2")));
        r9.AppModeUtils.setInitTime(1L);
        MessageManager.getInstance().fetch();
        // signed out, a message comes; she signs in again (a new token, her chats synced), then the connection fetches
        LoginDataStore.getInstance().clear();
        send("g6", "p3", "第一条");
        MessageDatabase.deleteAll();
        signInAsP2();
        LoginDataStore.getInstance().setAccessToken("tokp2b");
        assertTrue(InitialSync.sync(0));
        MessageManager.getInstance().fetch();
        assertEquals(1, Cache.getGroup("g6").unreadCount);
    }

    @Test
    public void messagesMembersSendAtOnceAllCountUnreadAtHerLogin() throws Exception {
        MessageDatabase.deleteAll();
        StubServer.table("groups").put("g4", new JSONObject().put("groupId", "g4").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2").put("p3").put("p4").put("p5")));
        // three members send 30 messages, six at once
        java.util.concurrent.ExecutorService members = java.util.concurrent.Executors.newFixedThreadPool(6);
        java.util.List<java.util.concurrent.Future<?>> sent = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            String from = "p" + (3 + i % 3);
            String text = "消息" + i;
            sent.add(members.submit(() -> {
                send("g4", from, text);
                return null;
            }));
        }
        for (java.util.concurrent.Future<?> each : sent) {
            each.get();
        }
        members.shutdown();

        // 李娜 logs in: each of them is unread for her, and the row shows the last one kept
        signInAsP2();
        assertTrue(InitialSync.sync(0));
        assertEquals(30, Cache.getGroup("g4").unreadCount);
        JSONObject last = null;
        for (JSONObject msg : StubServer.table("messages").values()) {
            last = last == null || msg.getLong("seq") > last.getLong("seq") ? msg : last;
        }
        assertEquals(last.getString("content"), Cache.getGroup("g4").lastMsgContent);
    }

    @Test
    public void aMemberTakenOutOfTheOpenGroupCanSendInItNoMore() throws Exception {
        signInAsP2();
        StubServer.table("groups").put("g5", new JSONObject().put("groupId", "g5").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p3").put("p2")));
        send("g5", "p3", "欢迎");
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("groupId", "g5"));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);

        // the manager takes her out while the chat shows: her text is refused and stays in the input
        com.galvonex.networksdk.network.NetManager.getInstance().sendRequest(new com.galvonex.request.JSONRequest(
                "xuntong/ecLite/convers/delGroupUser", "{groupId:'g5',userIds:['p2']}", new com.galvonex.networksdk.network.Response.Listener<String>() {
                }));
        await(() -> StubServer.table("groups").get("g5").optJSONArray("members").length() == 1);
        ((EditText) chat.findViewById(R.id.chat_input)).setText("我还在吗");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> "你已不在该群组中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.table("messages").size());
        assertEquals("我还在吗", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        // what the members write after it is not hers to read when she opens the chat again
        long seq = StubServer.table("messages").values().iterator().next().getLong("seq") + 1;
        StubServer.table("messages").put("m" + seq, new JSONObject().put("msgId", "m" + seq).put("seq", seq)
                .put("groupId", "g5").put("fromUserId", "p3").put("content", "下次开会"));
        ListView again = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class)
                .putExtra("groupId", "g5")).findViewById(R.id.chat_list);
        await(() -> again.getAdapter().getCount() == 1);
    }

    @Test
    public void aMemberSendsNothingWhileTheManagerHasMutedAll() throws Exception {
        signInAsP2();
        StubServer.table("groups").put("g3", new JSONObject().put("groupId", "g3").put("groupName", "项目组").put("groupType", 2)
                .put("members", new JSONArray().put("p3").put("p2")).put("managerList", new JSONArray().put("p3")).put("groupBanned", true));
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g3"));
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("我能说话吗");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> "全员禁言中，仅群管理员可发言".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.table("messages").isEmpty());

        // the manager lifts it (管理员设置 → 全员禁言 off): the text kept goes
        StubServer.table("groups").get("g3").put("groupBanned", false);
        chat.findViewById(R.id.chat_send).performClick();
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("我: 我能说话吗", list.getAdapter().getItem(0));
    }

    @Test
    public void aReplyToHerOwnMessageQuotesHerByNameForTheOthers() throws Exception {
        LoginDataStore.getInstance().setUserId("p2");
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.id = "p2";
        me.name = "李娜";
        com.dornemex.eas.eclite.model.Me.put(me);
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2").put("p3")));
        send("g9", "p2", "方案见附件");
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g9"));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_actions)).getChildAt(2).performClick();
        ((EditText) chat.findViewById(R.id.chat_input)).setText("补充一下");
        chat.findViewById(R.id.chat_send).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        JSONObject reply = StubServer.table("messages").values().stream().filter(m -> m.optInt("msgType") == 31).findFirst().get();
        // 王强 reads the quote as hers, not as "我"
        assertEquals("李娜", new JSONObject(reply.getString("param")).getString("replyPersonName"));
    }

    @Test
    public void aPinForwardedIntoTheOpenChatShowsThereOnReturn() throws Exception {
        StubServer.table("groups").put("g9", new JSONObject().put("groupId", "g9").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        send("g9", "p2", "下午开会");
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g9"));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 1);
        await(() -> Cache.getGroup("g9").unreadCount == 0); // the chat is read once the server keeps it so

        // 查看置顶消息 → 更多 → 转发 → this chat (the picker lists the chats the device keeps)
        Group kept = new Group();
        kept.groupId = "g9";
        kept.groupName = "项目组";
        new XTMessageDataHelper(chat).update(kept);
        com.dornemex.eas.eclite.model.RecMessageItem pinned = new com.dornemex.eas.eclite.model.RecMessageItem();
        pinned.msgType = 2;
        pinned.content = "下午开会";
        com.melvenix.android.dailog.ForwardDialogHelper.showForwardDialog(chat, kept, pinned);
        Activity picker = chats.open(com.galvonex.im.forward.activity.ForwardingSelectActivity.class,
                shadowOf(chat).getNextStartedActivity());
        ((ListView) picker.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        await(picker::isFinishing);
        await(() -> list.getAdapter().getCount() == 2);
    }

    /** 李娜 (p2) is signed in: her requests carry her token. */
    private static void signInAsP2() throws Exception {
        StubServer.table("accounts").put("13800000002", new JSONObject().put("userName", "13800000002").put("userId", "p2"));
        StubServer.table("tokens").put("tokp2", new JSONObject().put("userName", "13800000002"));
        ServiceLocator.getInstance().init(MelvenixApplication.getAppContext());
        LoginDataStore.getInstance().setAccessToken("tokp2");
        LoginDataStore.getInstance().setUserId("p2");
    }

    private static void send(String groupId, String from, String text) throws Exception {
        SendMsgRequest send = new SendMsgRequest();
        send.groupId = groupId;
        send.fromUserId = from;
        send.msgType = 2;
        send.content = text;
        assertTrue(NetworkClient.sendSync(send, new MsgListResponse()).isOk());
    }
}
