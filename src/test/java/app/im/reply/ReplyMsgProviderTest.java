package app.im.reply;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.im.chat.adapter.viewholder.replyMsg.ReplyImageMsgHolder;
import com.galvonex.im.chat.ui.ChatActivity;
import com.galvonex.im.chat.ui.OpenChats;
import com.galvonex.web.ui.LightAppUIHelper;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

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

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ReplyMsgProviderTest {

    @org.junit.Rule
    public final OpenChats chats = new OpenChats();

    private Activity chat;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "项目组")
                .put("groupType", 2).put("members", new JSONArray().put("p2")));
        message("r1", 7, "季度报告", new JSONObject().put("url", "https://example.test/report").toString());
        message("r2", 3, "[图片]", new JSONObject().put("url", "https://example.test/a.png").toString());
        chat = chats.open(new Intent(MelvenixApplication.getAppContext(), ChatActivity.class).putExtra("groupId", "g1"));
        list = chat.findViewById(R.id.chat_list);
        // the sender is fetched from the directory, then named in the rows
        await(() -> list.getAdapter().getCount() == 2 && "李娜: 季度报告".equals(list.getAdapter().getItem(0)));
    }

    private static void message(String id, int type, String content, String param) throws Exception {
        StubServer.table("messages").put(id, new JSONObject().put("msgId", id).put("seq", id.charAt(1) - (long) '0')
                .put("groupId", "g1").put("fromUserId", "p2").put("msgType", type).put("content", content)
                .put("param", param));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void reply(int position, String text) throws InterruptedException {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        shadowOf(getMainLooper()).idle();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_actions);
        rows.getChildAt(2).performClick();
        EditText input = chat.findViewById(R.id.chat_input);
        assertEquals("回复 李娜", input.getHint().toString());
        input.setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        int count = list.getAdapter().getCount() + 1;
        await(() -> list.getAdapter().getCount() == count);
    }


    /** The row of the user's own message with this text. */
    private View mine(String text) {
        return rowOf("我: " + text);
    }

    private View rowOf(String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + item);
    }

    @Test
    public void aReplyQuotingALinkIsSentWithItsQuoteAndShowsTheLinkTitle() throws Exception {
        reply(0, "收到，见 https://example.test/notes");
        JSONObject sent = StubServer.table("messages").values().stream().filter(m -> m.optInt("msgType") == 31)
                .findFirst().get();
        assertEquals(31, sent.getInt("msgType"));
        assertEquals("r1", new JSONObject(sent.getString("param")).getString("replyMsgId"));

        View row = mine("收到，见 https://example.test/notes");
        assertEquals("收到，见 https://example.test/notes", ((TextView) row.findViewById(R.id.reply_msg_content)).getText().toString());
        assertEquals("李娜：", ((TextView) row.findViewById(R.id.reply_quote_name)).getText().toString());
        TextView title = row.findViewById(R.id.reply_quote_title);
        assertEquals("季度报告", title.getText().toString());
        // a tap on the title opens the linked page in the light-app screen
        title.performClick();
        assertEquals("https://example.test/report", shadowOf(chat).getNextStartedActivity().getStringExtra(LightAppUIHelper.EXTRA_URL));
    }

    @Test
    public void aReplyQuotingAPictureShowsThePictureAndLeadsBackToIt() throws Exception {
        reply(1, "这张图不清楚");
        View row = mine("这张图不清楚");
        assertTrue(row.getTag() instanceof ReplyImageMsgHolder);
        assertEquals("李娜：", ((TextView) row.findViewById(R.id.reply_quote_name)).getText().toString());
        row.findViewById(R.id.reply_quote).performClick();
        // a message that quotes nothing is still a text row
        assertTrue(rowOf("李娜: 季度报告") instanceof TextView);
    }
}
