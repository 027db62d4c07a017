package com.galvonex.im.forward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.galvonex.chatfile.ui.GroupFileMainActivity;
import com.galvonex.im.ImageFrameDialog;
import com.galvonex.mediapicker.widget.KDGalleryView;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.util.ActivityLauncher;
import camera.ImageEditActivity;
import database.MessageDatabase;
import server.StubServer;

/** A light app's link forwarded from its title bar menu, and a picture edited in the viewer, sent to one of the user's chats. */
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

    /** A fresh server whose group Team (g1) is one of the user's chats. */
    private static void teamChat() throws Exception {
        StubServer.start();
        StubServer.clear();
        MessageDatabase.deleteAll();
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "Team"));
        chat("g1", "Team", 2);
    }

    @Test
    public void aMessageThatCameWhileThePickerWasOpenStaysUnreadInTheChatPicked() throws Exception {
        teamChat();
        ForwardingSelectActivity screen = picker(
                SendMessageItem.fromWebForShare("http://127.0.0.1/n.html", "Notes", "Today", null, "Notes"));
        Group team = Cache.getGroup("g1");
        team.unreadCount = 1; // a colleague's message came meanwhile, as the connection keeps it
        new XTMessageDataHelper(screen).update(team);
        ((ListView) screen.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        waitFor(screen::isFinishing);
        assertEquals("Notes", Cache.getGroup("g1").lastMsgContent);
        assertEquals(1, Cache.getGroup("g1").unreadCount);
    }

    @Test
    public void linkGoesToTheChatPicked() throws Exception {
        teamChat();
        chat("v1", "Notices", 100);

        ForwardingSelectActivity screen = picker(
                SendMessageItem.fromWebForShare("http://127.0.0.1/n.html", "Notes", "Today", null, "Notes"));
        ListView list = screen.findViewById(R.id.forward_list);
        // the virtual session takes no messages
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0); // a second tap while it goes sends nothing again
        waitFor(screen::isFinishing);
        assertEquals(1, StubServer.table("messages").size());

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
        int toasts = ShadowToast.shownToastCount(); // refused, it can be picked again
        ((ListView) again.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aShareThatHidesExternalChatsOffersOnlyTheOthers() throws Exception {
        teamChat();
        chat("p9" + com.dornemex.eas.eclite.model.PersonDetail.EXT_SUFFIX, "外部好友", 1);
        // a light app's shareData with isShowExt false, forwarded from its title bar menu
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.sendMessage(page, SendMessageItem.fromWebForShare("http://127.0.0.1/n.html", "Notes", "", null, "Notes"), false, false);
        ForwardingSelectActivity screen = Robolectric.buildActivity(ForwardingSelectActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.forward_list);
        assertEquals(1, list.getCount());
        assertEquals("Team", list.getItemAtPosition(0));
    }

    @Test
    public void filesPickedTogetherAllGoToTheChatPicked() throws Exception {
        teamChat();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.shareFiles(page, java.util.Arrays.asList(new com.melvenix.android.domain.KdFileInfo("f1", "a.txt", "txt", 5, "u1"),
                new com.melvenix.android.domain.KdFileInfo("f2", "b.txt", "txt", 5, "u1"), // a folder ticked too is no file
                new com.google.gson.Gson().fromJson("{fileId:'d1',fileName:'资料',folder:true}", com.melvenix.android.domain.KdFileInfo.class)), false, true);
        ForwardingSelectActivity screen = Robolectric.buildActivity(ForwardingSelectActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((ListView) screen.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        waitFor(screen::isFinishing);

        // one message a file, in their order
        java.util.List<String> names = new java.util.ArrayList<>();
        StubServer.table("messages").values().stream().sorted(java.util.Comparator.comparingLong(m -> m.optLong("seq")))
                .forEach(m -> names.add(m.optString("content")));
        assertEquals(java.util.Arrays.asList("[文件]:a.txt", "[文件]:b.txt"), names);
    }

    private static Intent startedForResult(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            started[0] = next == null ? started[0] : next.intent;
            return started[0] != null && screen.getName().equals(started[0].getComponent().getClassName());
        });
        return started[0];
    }

    @Test
    public void aGroupPictureEditedInTheViewerGoesToTheChatPicked() throws Exception {
        teamChat();
        StubServer.table("files").put("f2", new JSONObject().put("fileId", "f2").put("fileName", "team.png")
                .put("fileExt", "png").put("fileLength", 74).put("groupId", "g1").put("folderId", "0")
                .put("ownerId", "u1").put("uploadDate", "2026-12-18 11:00:00").put("content", "iVBORw0KGgoAAAANSUhEUgAAAAg"
                        + "AAAAICAIAAABLbSncAAAAEUlEQVR4nGM4ISeHFTEMLQkAkL9BAbKfPiIAAAAASUVORK5CYII="));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupFileMainActivity files = Robolectric.buildActivity(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1")).setup().get();
        RecyclerView list = files.findViewById(R.id.fileListRv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MultiImagesFrameActivity viewer = Robolectric.buildActivity(MultiImagesFrameActivity.class,
                shadowOf(files).getNextStartedActivity()).setup().get();

        // 更多 → 编辑: the original comes down and the editor opens; its 完成 hands the copy to the chat picker
        ((KDGalleryView) viewer.findViewById(R.id.gallery)).moreButton.performClick();
        waitFor(() -> viewer.getSupportFragmentManager().findFragmentByTag(ImageFrameDialog.TAG) != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag(ImageFrameDialog.TAG))
                .getDialog().findViewById(R.id.ll_actions)).getChildAt(2).performClick();
        Intent edit = startedForResult(viewer, ImageEditActivity.class);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.image_edit_done).performClick();
        shadowOf(viewer).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ForwardingSelectActivity picker = Robolectric.buildActivity(ForwardingSelectActivity.class,
                startedForResult(viewer, ForwardingSelectActivity.class)).setup().get();
        ((ListView) picker.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        waitFor(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        JSONObject sent = StubServer.table("messages").values().iterator().next();
        assertEquals("g1", sent.getString("groupId"));
        assertEquals(8, sent.getInt("msgType"));
        String fileId = new JSONObject(sent.getString("param")).getString("fileId");
        assertEquals(StubServer.table("files").get("f2").getString("content"),
                StubServer.table("files").get(fileId).getString("content"));
    }
}
