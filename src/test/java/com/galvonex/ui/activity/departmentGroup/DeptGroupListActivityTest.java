package com.galvonex.ui.activity.departmentGroup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.im.chat.ui.ChatActivity;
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

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class DeptGroupListActivityTest {
    @org.junit.Rule
    public final com.galvonex.im.chat.ui.OpenChats chats = new com.galvonex.im.chat.ui.OpenChats();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        return rows;
    }

    private static String text(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.dept_row_text)).getText().toString();
    }

    @Test
    public void listsOnlyDepartmentGroupsAndOpensTheirChat() throws Exception {
        StubServer.table("groups").put("d1", new JSONObject().put("groupId", "d1").put("groupName", "研发部").put("departGroup", true));
        StubServer.table("groups").put("g2", new JSONObject().put("groupId", "g2").put("groupName", "午饭群"));
        Activity list = Robolectric.buildActivity(DeptGroupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("研发部", text(rows(list), 2));
        rows.getChildAt(2).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("d1", chat.getStringExtra("groupId"));
        // a group made since the chats were last fetched: its chat is titled with its name too
        com.melvenix.android.ui.view.TitleBar title = chats.open(chat).findViewById(R.id.titlebar);
        assertEquals("研发部", title.getTopTitle());
    }

    @Test
    public void listsOnlyTheDepartmentGroupsOfTheCurrentCompany() throws Exception {
        com.dornemex.eas.eclite.model.Me before = com.dornemex.eas.eclite.model.Me.get(), me = new com.dornemex.eas.eclite.model.Me();
        me.open_eid = "e2"; // switched to his second company
        com.dornemex.eas.eclite.model.Me.put(me);
        StubServer.table("groups").put("d1", new JSONObject().put("groupId", "d1").put("groupName", "研发部").put("departGroup", true).put("networkId", "e1"));
        StubServer.table("groups").put("d2", new JSONObject().put("groupId", "d2").put("groupName", "销售部").put("departGroup", true).put("networkId", "e2"));
        try {
            Activity list = Robolectric.buildActivity(DeptGroupListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            await(() -> rows.getAdapter().getItemCount() >= 3);
            assertEquals(3, rows.getAdapter().getItemCount());
            assertEquals("销售部", text(rows(list), 2));
        } finally {
            com.dornemex.eas.eclite.model.Me.put(before);
        }
    }

    @Test
    public void withoutDepartmentGroupsSaysSo() throws Exception {
        Activity list = Robolectric.buildActivity(DeptGroupListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("暂无部门群", text(rows(list), 2));
    }
}
