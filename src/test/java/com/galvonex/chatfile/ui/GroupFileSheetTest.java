package com.galvonex.chatfile.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.chatfile.ui.action.GroupFileTipDialogFragment;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A group file's action sheet: moving through the folder picker, deleting, finding the file's message in the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupFileSheetTest {

    @org.junit.Rule
    public final OpenFileScreens screens = new OpenFileScreens();

    /** The signed-in user outlives the test: who was there before it. */
    private String userBefore;

    @Before
    public void setUp() throws Exception {
        userBefore = Me.get().userId;
        StubServer.start();
        StubServer.clear();
        folder("d1", "Reports", "0");
        folder("d3", "2025", "d1");
        file("f1", "budget.pdf", "u1");
        file("f2", "team.pdf", "u2");
        Me.get().userId = "u1";
    }

    @After
    public void putBackTheUser() {
        Me.get().userId = userBefore;
    }

    private static void folder(String id, String name, String father) throws Exception {
        StubServer.table("gffolders").put(id, new JSONObject().put("fileId", id).put("fileName", name).put("folder", true)
                .put("groupId", "g1").put("fatherId", father).put("folderId", father).put("ownerId", "u1"));
    }

    private static void file(String id, String name, String owner) throws Exception {
        StubServer.table("files").put(id, new JSONObject().put("fileId", id).put("fileName", name).put("fileExt", "pdf")
                .put("groupId", "g1").put("folderId", "0").put("ownerId", owner).put("uploadDate", "2026-12-18 10:00:00")
                .put("content", "aGk="));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Taps the more button of the row showing this name, and returns the sheet's rows. */
    private static List<String> openSheet(Activity activity, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        await(() -> row(list, name) != null);
        row(list, name).findViewById(R.id.gf_item_more).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(GroupFileTipDialogFragment.TAG);
        assertNotNull(sheet);
        List<String> rows = new ArrayList<>();
        android.view.ViewGroup actions = sheet.getDialog().findViewById(R.id.ll_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            rows.add(((TextView) actions.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.gf_item_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Renames the row showing this name from its sheet. */
    private static void renameFromSheet(Activity main, String name, String newName) throws Exception {
        openSheet(main, name);
        tapRow(main, "重命名");
        com.galvonex.utils.dialog.MyDialogBase dialog =
                (com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getInputView().setText(newName);
        dialog.getRightButton().performClick();
    }

    private static void tapRow(Activity activity, String text) {
        android.view.ViewGroup actions = ((DialogFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(GroupFileTipDialogFragment.TAG)).getDialog()
                .findViewById(R.id.ll_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (text.contentEquals(((TextView) actions.getChildAt(i)).getText())) {
                actions.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aFileIsMovedFromItsSheetIntoAFolderOpenedInThePicker() throws Exception {
        StubServer.table("gffolders").remove("d3");
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        // someone else's file: no moving or deleting it
        assertEquals(List.of("转发", "定位到聊天位置"), openSheet(main, "team.pdf"));
        assertEquals(List.of("移动", "转发", "定位到聊天位置", "删除"), openSheet(main, "budget.pdf"));
        tapRow(main, "移动");

        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<SelectMoveFolderActivity> controller =
                Robolectric.buildActivity(SelectMoveFolderActivity.class, picker).setup();
        SelectMoveFolderActivity activity = controller.get();
        assertEquals(null, activity.getSupportActionBar()); // its own head, with no app bar over it
        RecyclerView folders = activity.findViewById(R.id.fileListRv);
        await(() -> row(folders, "Reports") != null);
        // the file's own folder: it can't be moved there
        assertFalse(activity.findViewById(R.id.tvBottomMoveHere).isEnabled());

        row(folders, "Reports").performClick();
        // a folder with no folders in it: it is empty, and the files can go there
        await(() -> folders.getAdapter().getItemCount() == 0);
        assertEquals("此文件夹为空", ((TextView) activity.findViewById(R.id.tvEmptyMsg)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottom).getVisibility());
        assertTrue(activity.findViewById(R.id.tvBottomMoveHere).isEnabled());
        activity.findViewById(R.id.tvBottomMoveHere).performClick();
        await(activity::isFinishing);

        assertEquals("d1", StubServer.table("files").get("f1").getString("folderId"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Reports", result.getStringExtra("EXTRA_MOVE_TO_FOLDER_NAME"));
        main.onActivityResult(104, Activity.RESULT_OK, result);
        assertEquals("文件已移动到：Reports", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeAsksForAPickBeforeMovingAndAFolderIsDeletedFromItsSheet() throws Exception {
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        RecyclerView list = main.findViewById(R.id.fileListRv);
        await(() -> row(list, "Reports") != null);
        main.findViewById(R.id.gf_nav_more).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("多选", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        main.findViewById(R.id.move_btn).performClick();
        assertEquals("请先选择文件", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivityForResult() == null);
        main.onBackPressed();

        assertEquals(List.of("重命名", "移动", "删除"), openSheet(main, "Reports"));
        tapRow(main, "删除");
        // the confirmation, then the folder and what it holds leave the group
        ((com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(() -> !StubServer.table("gffolders").containsKey("d1") && !StubServer.table("gffolders").containsKey("d3"));
        assertFalse(StubServer.table("gffolders").containsKey("d1"));
        assertFalse(StubServer.table("gffolders").containsKey("d3"));
        await(() -> row(list, "Reports") == null); // the answer reached the screen, not a later test
    }

    @Test
    public void theSheetFindsTheFilesMessageInTheChatOnlyWhenItCameFromOne() throws Exception {
        StubServer.table("files").get("f1").put("msgId", "m1");
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        // uploaded straight into the group's files: no message to find
        openSheet(main, "team.pdf");
        tapRow(main, "定位到聊天位置");
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        openSheet(main, "budget.pdf");
        tapRow(main, "定位到聊天位置");
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(com.galvonex.im.chat.ui.ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("groupId"));
        assertEquals("m1", chat.getStringExtra("msgId"));

        // the chat opens at the file's message, though 39 newer ones follow it
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "项目组").put("groupType", 2));
        for (int i = 1; i <= 40; i++) {
            StubServer.table("messages").put("m" + i, new JSONObject().put("msgId", "m" + i).put("seq", i).put("groupId", "g1")
                    .put("fromUserId", "u2").put("msgType", 2).put("content", i == 1 ? "budget.pdf" : "line " + i));
        }
        android.widget.ListView rows = screens.open(com.galvonex.im.chat.ui.ChatActivity.class, chat).findViewById(R.id.chat_list);
        await(() -> rows.getCount() == 40 && rows.getFirstVisiblePosition() == 0);
        assertEquals(0, rows.getFirstVisiblePosition());
    }

    @Test
    public void aFileForwardedFromItsFolderToItsOwnGroupStaysInTheFolder() throws Exception {
        database.MessageDatabase.deleteAll();
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "项目组").put("groupType", 2));
        com.dornemex.eas.eclite.model.Group chat = new com.dornemex.eas.eclite.model.Group();
        chat.groupId = "g1";
        chat.groupName = "项目组";
        chat.groupType = 2;
        new com.melvenix.android.dao.XTMessageDataHelper(org.robolectric.RuntimeEnvironment.getApplication()).update(chat);
        StubServer.table("files").get("f1").put("folderId", "d1").put("msgId", "m0");
        Intent open = new Intent().putExtra("EXTRA_GROUP_ID", "g1").putExtra("EXTRA_FILE_ID", "d1").putExtra("EXTRA_TITLE", "Reports");
        FolderDetailActivity folder = screens.open(FolderDetailActivity.class, open);
        openSheet(folder, "budget.pdf");
        tapRow(folder, "转发");
        com.galvonex.im.forward.activity.ForwardingSelectActivity picker = Robolectric.buildActivity(
                com.galvonex.im.forward.activity.ForwardingSelectActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        ((android.widget.ListView) picker.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
        await(picker::isFinishing);

        FolderDetailActivity again = screens.open(FolderDetailActivity.class, open);
        RecyclerView list = again.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertNotNull(row(list, "budget.pdf"));
    }

    @Test
    public void aFileForwardedToAnotherGroupIsTheForwardersToManageThere() throws Exception {
        database.MessageDatabase.deleteAll();
        com.dornemex.eas.eclite.model.Group chat = new com.dornemex.eas.eclite.model.Group();
        chat.groupId = "g2";
        chat.groupName = "市场群";
        chat.groupType = 2;
        new com.melvenix.android.dao.XTMessageDataHelper(org.robolectric.RuntimeEnvironment.getApplication()).update(chat);
        StubServer.table("groups").put("g2", new JSONObject().put("groupId", "g2").put("groupName", "市场群").put("groupType", 2));
        String sender = store.LoginDataStore.getInstance().getUserId();
        store.LoginDataStore.getInstance().setUserId("u1");
        try {
            GroupFileMainActivity main = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
            openSheet(main, "team.pdf"); // u2's file, forwarded by u1 to 市场群
            tapRow(main, "转发");
            com.galvonex.im.forward.activity.ForwardingSelectActivity picker = Robolectric.buildActivity(
                    com.galvonex.im.forward.activity.ForwardingSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ((android.widget.ListView) picker.findViewById(R.id.forward_list)).performItemClick(null, 0, 0);
            await(picker::isFinishing);
            // there u1 shared it: he may move or delete it (it stayed u2's, who never posted there)
            GroupFileMainActivity other = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g2"));
            assertTrue(openSheet(other, "team.pdf").contains("删除"));
        } finally {
            store.LoginDataStore.getInstance().setUserId(sender);
        }
    }

    @Test
    public void aFolderIsRenamedFromItsSheetOnlyToAShortNameWithoutSigns() throws Exception {
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        String[][] refused = {{"Reports/2026", "文件夹名称不能包含特殊字符"}, {"Quarterly reports 2026", "文件夹名称最多15个字"}};
        for (String[] name : refused) {
            openSheet(main, "Reports");
            tapRow(main, "重命名");
            com.galvonex.utils.dialog.MyDialogBase dialog =
                    (com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals("Reports", dialog.getInputText());
            dialog.getInputView().setText(name[0]);
            dialog.getRightButton().performClick();
            ArrayList<View> tip = new ArrayList<>();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                    .findViewsWithText(tip, name[1], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(name[0], 1, tip.size());
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals("Reports", StubServer.table("gffolders").get("d1").getString("fileName"));

        renameFromSheet(main, "Reports", "Reports 2026");
        RecyclerView list = main.findViewById(R.id.fileListRv);
        await(() -> row(list, "Reports 2026") != null);
        assertEquals("Reports 2026", StubServer.table("gffolders").get("d1").getString("fileName"));
    }

    /** The move picker of budget.pdf opened inside the folder Reports, which another member then deletes. */
    private SelectMoveFolderActivity movePickerInsideReportsDeletedMeanwhile() throws Exception {
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        openSheet(main, "budget.pdf");
        tapRow(main, "移动");
        SelectMoveFolderActivity picker = Robolectric.buildActivity(SelectMoveFolderActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView folders = picker.findViewById(R.id.fileListRv);
        await(() -> row(folders, "Reports") != null);
        row(folders, "Reports").performClick();
        await(() -> row(folders, "2025") != null);
        StubServer.table("gffolders").remove("d1");
        return picker;
    }

    @Test
    public void aFileIsNotMovedIntoAFolderAnotherMemberDeletedMeanwhile() throws Exception {
        SelectMoveFolderActivity picker = movePickerInsideReportsDeletedMeanwhile();
        picker.findViewById(R.id.tvBottomMoveHere).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件夹不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("0", StubServer.table("files").get("f1").getString("folderId")); // it stays where the group sees it
    }

    @Test
    public void aFileAnotherMemberDeletedMeanwhileIsNotReportedMoved() throws Exception {
        SelectMoveFolderActivity picker = movePickerInsideReportsDeletedMeanwhile();
        folder("d1", "Reports", "0"); // Reports stays: budget.pdf is what was deleted
        StubServer.table("files").remove("f1");
        picker.findViewById(R.id.tvBottomMoveHere).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast()); // it said 文件已移动到：Reports
        assertFalse(picker.isFinishing());
    }

    @Test
    public void noFolderIsMadeInTheMovePickerInsideAFolderAnotherMemberDeletedMeanwhile() throws Exception {
        SelectMoveFolderActivity picker = movePickerInsideReportsDeletedMeanwhile();
        picker.findViewById(R.id.tvBottomCreateDir).performClick();
        com.galvonex.utils.dialog.MyDialogBase dialog =
                (com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getInputView().setText("Drafts");
        dialog.getRightButton().performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件夹不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.table("gffolders").toString().contains("Drafts"));
    }

    @Test
    public void aFolderAnotherMemberDeletedMeanwhileIsNotRenamedAndTheRefusalIsChinese() throws Exception {
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        await(() -> row(main.findViewById(R.id.fileListRv), "Reports") != null);
        StubServer.table("gffolders").remove("d1");
        renameFromSheet(main, "Reports", "Plans");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件夹不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolderIsNeitherRenamedNorMovedBesideAFolderOfItsName() throws Exception {
        folder("d2", "Plans", "0");
        folder("d4", "Plans", "d1");
        GroupFileMainActivity main = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        renameFromSheet(main, "Reports", "Plans "); // a name with a space after it is the same name
        await(() -> "该名称的文件夹已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该名称的文件夹已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("Reports", StubServer.table("gffolders").get("d1").getString("fileName"));

        // Reports' own Plans, moved up to the group's root where a Plans is
        FolderDetailActivity folder = screens.open(FolderDetailActivity.class, new Intent()
                .putExtra("EXTRA_GROUP_ID", "g1").putExtra("EXTRA_FILE_ID", "d1").putExtra("EXTRA_TITLE", "Reports"));
        openSheet(folder, "Plans");
        tapRow(folder, "移动");
        SelectMoveFolderActivity picker = Robolectric.buildActivity(SelectMoveFolderActivity.class,
                shadowOf(folder).getNextStartedActivityForResult().intent).setup().get();
        await(() -> row(picker.findViewById(R.id.fileListRv), "Reports") != null);
        ShadowToast.reset();
        picker.findViewById(R.id.tvBottomMoveHere).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该名称的文件夹已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("d1", StubServer.table("gffolders").get("d4").getString("fatherId"));
    }

    @Test
    public void aFolderTurnedInMultiSelectStillShowsItsBarAndCancel() throws Exception {
        FolderDetailActivity folder = screens.open(FolderDetailActivity.class, new Intent()
                .putExtra("EXTRA_GROUP_ID", "g1").putExtra("EXTRA_FILE_ID", "d1").putExtra("EXTRA_TITLE", "Reports"));
        RecyclerView list = folder.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter().getItemCount() == 1);
        folder.findViewById(R.id.fd_nav_more).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(filehelper.FileOpener.MENU_SELECT));
        FolderDetailActivity again = screens.recreate(folder);
        // its rows keep their check boxes after the turn: the bar and 取消 that go with them too (both were gone)
        assertTrue(again.findViewById(R.id.ll_bottom).isShown());
        assertTrue(again.findViewById(R.id.fd_nav_head_iv_cancel).isShown());
    }
}
