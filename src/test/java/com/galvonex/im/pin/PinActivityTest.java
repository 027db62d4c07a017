package com.galvonex.im.pin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Group;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.im.chat.ui.OpenChats;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class PinActivityTest {

    @org.junit.Rule
    public final OpenChats chats = new OpenChats();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        message("m1", "今天中午一起吃午饭");
        message("m2", "周五前交周报");
    }

    private static void message(String id, String content) throws Exception {
        StubServer.table("messages").put(id, new JSONObject().put("msgId", id).put("seq", id.hashCode())
                .put("groupId", "g1").put("fromUserId", "p2").put("msgType", 2).put("content", content));
    }

    private static void pin(String msgId, String byUser, long seq) throws Exception {
        StubServer.table("pins").put("g1/" + msgId, new JSONObject().put("groupId", "g1").put("msgId", msgId)
                .put("userId", byUser).put("seq", seq));
    }

    private static void saveGroup(int manager) {
        Group group = new Group();
        group.groupId = "g1";
        group.groupName = "项目组";
        group.groupType = 2;
        group.manager = manager;
        new XTMessageDataHelper(MelvenixApplication.getAppContext()).update(group);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the row of the latest action sheet that shows text. */
    /** 移除置顶 from the first row's more sheet. */
    /** g1's pins, once the given number of rows is listed, laid out. */
    private static Activity openPins(int rows) throws InterruptedException {
        Activity pins = Robolectric.buildActivity(PinActivity.class,
                new Intent(MelvenixApplication.getAppContext(), PinActivity.class).putExtra("groupId", "g1")).setup().get();
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        await(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return pins;
    }

    private static void removeFirstPin(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewById(R.id.im_pin_item_more).performClick();
        shadowOf(getMainLooper()).idle();
        tapSheetRow("移除置顶");
    }

    private static void tapSheetRow(String text) {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_actions);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Activity openChat() throws Exception {
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g1"));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == 2);
        return chat;
    }

    private static void longPress(Activity chat, int position) {
        ListView list = chat.findViewById(R.id.chat_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aMessagePinnedInTheChatShowsInItsPins() throws Exception {
        saveGroup(0);
        Activity chat = openChat();
        longPress(chat, 0);
        tapSheetRow("置顶");
        await(() -> StubServer.table("pins").containsKey("g1/m1"));

        longPress(chat, 0);
        tapSheetRow("查看置顶消息");
        Intent started = shadowOf(chat).getNextStartedActivity();
        Activity pins = Robolectric.buildActivity(PinActivity.class, started).setup().get();
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("今天中午一起吃午饭", ((TextView) list.findViewById(R.id.im_pin_msg_text)).getText().toString());
    }

    @Test
    public void pinningPastTheLimitLeadsManagersToTheirPinsAndTellsOthers() throws Exception {
        for (int i = 0; i < 10; i++) {
            message("x" + i, "消息" + i);
            pin("x" + i, "", i);
        }
        saveGroup(0);
        Activity chat = openChatWith(10 + 2);
        longPress(chat, 0);
        tapSheetRow("置顶");
        await(() -> "置顶消息已达上限，请联系群管理员移除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StubServer.table("pins").containsKey("g1/m1"));

        saveGroup(1);
        longPress(chat, 0);
        tapSheetRow("置顶");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(PinActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPinnedFileSentOnFromTheFilesOpensItsFile() throws Exception {
        saveGroup(0);
        StubServer.table("messages").put("m3", new JSONObject().put("msgId", "m3").put("seq", 3).put("groupId", "g1")
                .put("fromUserId", "p2").put("msgType", 8).put("content", "[文件]:a.txt")
                .put("param", "{\"file_id\":\"f1\",\"name\":\"a.txt\",\"ext\":\"txt\",\"size\":\"5\"}"));
        pin("m3", "p2", 1);
        Activity pins = openPins(1);
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        list.findViewById(R.id.im_pin_file_name).performClick();
        com.melvenix.android.domain.KdFileInfo file = (com.melvenix.android.domain.KdFileInfo)
                shadowOf(pins).getNextStartedActivity().getSerializableExtra("previewfile");
        assertEquals("f1", file.getFileId());
        assertEquals("a.txt", file.getFileName());
    }

    @Test
    public void aPinnedVoiceShowsAsAVoiceToPlay() throws Exception {
        saveGroup(0);
        StubServer.table("messages").put("m4", new JSONObject().put("msgId", "m4").put("seq", 4).put("groupId", "g1")
                .put("fromUserId", "p2").put("msgType", 4).put("content", "[语音]").put("param", "{\"url\":\"/sdcard/a.amr\"}"));
        pin("m4", "p2", 1);
        Activity pins = openPins(1);
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        assertEquals("[语音] 点击播放", ((TextView) list.findViewById(R.id.im_pin_msg_text)).getText().toString());
        // the sender, whom the device doesn't know yet, is named as the server knows him
        assertEquals("李娜", ((TextView) list.findViewById(R.id.im_pin_item_name)).getText().toString());
    }

    private Activity openChatWith(int count) throws Exception {
        Activity chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g1"));
        ListView list = chat.findViewById(R.id.chat_list);
        await(() -> list.getAdapter().getCount() == count);
        return chat;
    }

    /** The pins of m1 and m2 listed, and the keyword typed in their search. */
    private Activity twoPinsSearchedFor(String keyword) throws Exception {
        saveGroup(0);
        pin("m1", "", 1);
        pin("m2", "", 2);
        Activity pins = openPins(2);
        ((EditText) pins.findViewById(R.id.common_search_input)).setText(keyword);
        return pins;
    }

    @Test
    public void aPinTakenOffAmongTheFoundIsGoneWhenTheSearchIsCleared() throws Exception {
        Activity pins = twoPinsSearchedFor("午饭");
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        EditText search = pins.findViewById(R.id.common_search_input);
        await(() -> list.getAdapter().getItemCount() == 1);
        removeFirstPin(list);
        TextView tip = pins.findViewById(R.id.im_act_pin_tip_first);
        await(() -> "没有找到“午饭”相关的置顶消息".contentEquals(tip.getText()));
        search.setText("");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aSearchInSmallLettersFindsAPinWrittenInCapitals() throws Exception {
        message("m2", "Weekly Report");
        Activity pins = twoPinsSearchedFor("weekly");
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSearchClearedBeforeItsAnswerCameLeavesEveryPinShown() throws Exception {
        Activity pins = twoPinsSearchedFor("午饭");
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        EditText search = pins.findViewById(R.id.common_search_input);
        search.setText("");
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle(); // the answer to 午饭 reached the screen
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void anotherMembersPinIsTakenOffByAManagerAlone() throws Exception {
        // p1, signed in, managed the group when the device kept it; p9 is its only manager now
        saveGroup(1);
        pin("m1", "p9", 1);
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("managerList", new org.json.JSONArray().put("p9")));
        StubServer.table("accounts").put("13800000001", new JSONObject().put("userName", "13800000001").put("userId", "p1"));
        StubServer.table("tokens").put("tokp1", new JSONObject().put("userName", "13800000001"));
        locator.ServiceLocator.getInstance().init(MelvenixApplication.getAppContext());
        store.LoginDataStore.getInstance().setAccessToken("tokp1");
        Activity pins = openPins(1);
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);
        removeFirstPin(list);
        await(() -> "仅群管理员可操作".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.table("pins").containsKey("g1/m1"));
    }

    @Test
    public void searchAndRemovingSelectedPins() throws Exception {
        saveGroup(1);
        pin("m1", "", 1);
        pin("m2", "p9", 2);
        Activity pins = openPins(2);
        RecyclerView list = pins.findViewById(R.id.im_act_pin_rv);

        EditText search = pins.findViewById(R.id.common_search_input);
        search.setText("午饭");
        await(() -> list.getAdapter().getItemCount() == 1);
        search.setText("开会");
        TextView tip = pins.findViewById(R.id.im_act_pin_tip_first);
        await(() -> "没有找到“开会”相关的置顶消息".contentEquals(tip.getText()));
        search.setText(" ");
        assertEquals(2, list.getAdapter().getItemCount());

        // a manager selects the pins to take off; nothing selected, nothing to remove
        pins.findViewById(R.id.btn_right).performClick();
        TextView remove = pins.findViewById(R.id.im_act_pin_tv_remove);
        assertEquals("移除(0)", remove.getText().toString());
        assertFalse(remove.isEnabled());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).findViewById(R.id.im_pin_item_check).performClick();
        assertEquals("移除(1)", remove.getText().toString());
        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(StubServer.table("pins").containsKey("g1/m1"));
        assertTrue(StubServer.table("pins").containsKey("g1/m2"));
        assertEquals(View.GONE, remove.getVisibility());
    }
}
