package com.dornemex.eas.eclite.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MergeMsgChatRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("id", "r1").put("title", "Alice").put("updateTime", "2026-12-17 09:30:00")
                        .put("groupId", "g1").put("media", new JSONObject().put("type", 1).put("text", "see http://example.org")))
                .put(new JSONObject().put("id", "r2").put("title", "Bob").put("updateTime", "2026-12-17 09:31:00")
                        .put("groupId", "g1").put("media", new JSONObject().put("type", 4).put("msgId", "v2").put("length", 12)));
        StubServer.table("mergemsgs").put("mg1", new JSONObject().put("list", list));
    }

    private static MergeMsgChatRecordActivity open(String mergeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeMsgChatRecordActivity.class)
                .putExtra("mergeId", mergeId).putExtra("title", "Chat");
        return Robolectric.buildActivity(MergeMsgChatRecordActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void theRecordShowsItsMessagesInOrderEachByItsKind() throws Exception {
        MergeMsgChatRecordActivity activity = open("mg1");
        ListView list = activity.findViewById(R.id.common_listView);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View text = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) text.findViewById(R.id.tag_list_item_tv_owner)).getText().toString());
        assertEquals("see http://example.org", ((TextView) text.findViewById(R.id.tag_list_item_tv_content)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.chatting_msg_item_voice).getVisibility());
        View voice = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.chatting_msg_item_voice).getVisibility());
        assertEquals(View.GONE, voice.findViewById(R.id.tag_list_item_tv_content).getVisibility());
        assertEquals("12\"", ((TextView) voice.findViewById(R.id.chatting_msg_item_voice_seconds)).getText().toString());
    }

    @Test
    public void tappingAnImageBesideARecordWithoutMediaOpensTheViewer() throws Exception {
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("id", "r1").put("title", "Alice").put("updateTime", "2026-12-17 09:30:00").put("groupId", "g1"))
                .put(new JSONObject().put("id", "r2").put("title", "Bob").put("updateTime", "2026-12-17 09:31:00")
                        .put("groupId", "g1").put("media", new JSONObject().put("type", 2).put("imgUrl", "http://example.org/f/i2")));
        StubServer.table("mergemsgs").put("mg2", new JSONObject().put("list", list));
        MergeMsgChatRecordActivity activity = open("mg2");
        ListView rows = activity.findViewById(R.id.common_listView);
        await(() -> rows.getAdapter() != null);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tag_list_item_image).performClick();
        assertEquals(MultiImagesFrameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownRecordShowsTheFailureAndAnEmptyList() throws Exception {
        MergeMsgChatRecordActivity activity = open("nope");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_69), ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.common_listView)).getAdapter());
    }
}
