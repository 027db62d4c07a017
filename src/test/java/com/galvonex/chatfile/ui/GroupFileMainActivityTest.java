package com.galvonex.chatfile.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.chatfile.ui.adapter.BaseGFTabAdapter;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GroupFileMainActivityTest {

    @org.junit.Rule
    public final OpenFileScreens screens = new OpenFileScreens();

    /** The chat opened here is closed after the test, as the user leaves it (it would hear later tests' messages). */
    @org.junit.Rule
    public com.galvonex.im.chat.ui.OpenChats chats = new com.galvonex.im.chat.ui.OpenChats();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("gffolders").put("d1", new JSONObject().put("fileId", "d1").put("fileName", "Reports")
                .put("folder", true).put("groupId", "g1").put("fatherId", "0").put("folderId", "0"));
        file("f1", "budget.pdf", "0", "2026-12-18 10:00:00");
        file("f2", "team.png", "0", "2026-12-18 11:00:00");
        file("f3", "q4.docx", "d1", "2026-12-18 12:00:00");
        file("x1", "other.pdf", "0", "2026-12-18 12:00:00").put("groupId", "g2");
    }

    private static JSONObject file(String id, String name, String folderId, String date) throws Exception {
        JSONObject file = new JSONObject().put("fileId", id).put("fileName", name)
                .put("fileExt", name.substring(name.lastIndexOf('.') + 1)).put("groupId", "g1")
                .put("folderId", folderId).put("uploadDate", date).put("content", "aGk=");
        StubServer.table("files").put(id, file);
        return file;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void theGroupRootListsItsFoldersFirstByNameThenItsFilesNewestFirst() throws Exception {
        StubServer.table("files").get("f1").put("fileLength", 1048575); // a byte short of 1 MB
        StubServer.table("gffolders").put("d0", new JSONObject().put("fileId", "d0").put("fileName", "archive")
                .put("folder", true).put("groupId", "g1").put("fatherId", "0").put("folderId", "0"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileMainActivity.class)
                .putExtra("EXTRA_GROUP_ID", "g1");
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, intent);
        assertNull(activity.getSupportActionBar()); // its own nav bar heads it, with no app bar over it
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        assertNotNull(list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        List<?> rows = ((BaseGFTabAdapter<?, ?, ?>) list.getAdapter()).getDatas();
        assertEquals(4, rows.size());
        assertEquals("archive", ((KdFileInfo) rows.get(0)).getFileName()); // whatever the case (Reports came first)
        assertEquals("Reports", ((KdFileInfo) rows.get(1)).getFileName());
        assertTrue(((KdFileInfo) rows.get(1)).isFolder());
        assertEquals("team.png", ((KdFileInfo) rows.get(2)).getFileName());
        assertEquals("budget.pdf", ((KdFileInfo) rows.get(3)).getFileName());
        // its size as its preview shows it (StringUtils2.formatFileSize)
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("1.0MB", ((android.widget.TextView) list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.gf_item_info)).getText().toString().trim());
    }

    @Test
    public void twoFilesOfOneNameShowWhoSharedEach() throws Exception {
        StubServer.table("persons").put("p2", new JSONObject().put("id", "p2").put("name", "李娜"));
        StubServer.table("accounts").put("13900000003", new JSONObject().put("userId", "p3").put("name", "王芳"));
        file("f1", "notes.txt", "0", "2026-12-18 10:00:00").put("ownerId", "p2");
        file("f2", "notes.txt", "0", "2026-12-18 11:00:00").put("ownerId", "p3");
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupFileMainActivity.class).putExtra("EXTRA_GROUP_ID", "g1"));
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int row = 1; row <= 2; row++) { // the rows showed no sharer: two alike notes.txt
            assertEquals(row == 1 ? "0B  王芳" : "0B  李娜", ((android.widget.TextView) list.findViewHolderForAdapterPosition(row)
                    .itemView.findViewById(R.id.gf_item_info)).getText().toString());
        }
    }

    @Test
    public void aFilePickedInMultiSelectSwitchesOnTheMoveButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileMainActivity.class)
                .putExtra("EXTRA_GROUP_ID", "g1");
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.gf_nav_more).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(filehelper.FileOpener.MENU_SELECT));
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.move_btn).isEnabled());

        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the rows show their check boxes instead of their more buttons, and get them back on 取消
        android.view.View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(android.view.View.GONE, row.findViewById(R.id.gf_item_more).getVisibility());
        row.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.move_btn).isEnabled());
        activity.findViewById(R.id.gf_nav_head_iv_cancel).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.gf_item_more).getVisibility());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.gf_item_check).getVisibility());
    }

    @Test
    public void aRecreatedScreenStillOffersMultiSelectForTheFilesItLists() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        RecyclerView first = activity.findViewById(R.id.fileListRv);
        await(() -> first.getAdapter().getItemCount() == 3);
        GroupFileMainActivity again = screens.recreate(activity);
        RecyclerView list = again.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter().getItemCount() == 3);
        again.findViewById(R.id.gf_nav_more).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu.getMenu().findItem(filehelper.FileOpener.MENU_SELECT));
    }

    @Test
    public void aScreenTurnedInMultiSelectStillShowsItsBarAndCancel() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        RecyclerView first = activity.findViewById(R.id.fileListRv);
        await(() -> first.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.gf_nav_more).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(filehelper.FileOpener.MENU_SELECT));
        GroupFileMainActivity again = screens.recreate(activity);
        // the rows still show their check boxes after the turn: the bar and 取消 that go with them too (both were gone)
        assertTrue(again.findViewById(R.id.ll_bottom).isShown());
        assertTrue(again.findViewById(R.id.gf_nav_head_iv_cancel).isShown());
    }

    @Test
    public void aLongPressOpensAFileButNotAFolder() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        assertEquals(com.dornemex.eas.eclite.ui.FilePreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * plan.xlsx as the chat's upload leaves it (no owner named), and what the file picker opened from folder d1's 上传文件
     * hands to group g1's chat (KdFileMainViewHolder.sendFiles).
     */
    private static KdFileInfo planUploadedIntoFolderD1() throws Exception {
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "项目组")
                .put("groupType", 2).put("members", new org.json.JSONArray().put("u1")));
        StubServer.table("files").put("p1", new JSONObject().put("fileId", "p1").put("fileName", "plan.xlsx")
                .put("fileExt", "xlsx").put("content", "aGk="));
        KdFileInfo plan = new KdFileInfo("p1", "plan.xlsx", "xlsx", 2, "u1");
        plan.setFolderId("d1");
        return plan;
    }

    @Test
    public void aFileUploadedFromAFolderPageIsSentToTheChatAndListedInThatFolder() throws Exception {
        KdFileInfo plan = planUploadedIntoFolderD1();
        String sender = store.LoginDataStore.getInstance().getUserId();
        store.LoginDataStore.getInstance().setUserId("u1");
        try {
            chats.open(new Intent(RuntimeEnvironment.getApplication(), com.galvonex.im.chat.ui.ChatActivity.class).putExtra("groupId", "g1")
                    .putExtra("shareObject", new java.util.ArrayList<>(Collections.singletonList(plan))));
            await(() -> "g1".equals(StubServer.table("files").get("p1").optString("groupId")));
        } finally {
            store.LoginDataStore.getInstance().setUserId(sender);
        }

        FolderDetailActivity folder = screens.open(FolderDetailActivity.class, new Intent()
                .putExtra("EXTRA_GROUP_ID", "g1").putExtra("EXTRA_FILE_ID", "d1").putExtra("EXTRA_TITLE", "Reports"));
        RecyclerView list = folder.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<?> rows = ((BaseGFTabAdapter<?, ?, ?>) list.getAdapter()).getDatas();
        assertEquals("plan.xlsx", ((KdFileInfo) rows.get(0)).getFileName());
        assertEquals("q4.docx", ((KdFileInfo) rows.get(1)).getFileName());
        assertEquals("u1", ((KdFileInfo) rows.get(0)).getOwnerId()); // its sharer's: he may move or delete it
    }

    @Test
    public void filesSharedTogetherListTheLastSharedFirst() throws Exception {
        planUploadedIntoFolderD1(); // g1 with u1 in it
        java.util.ArrayList<KdFileInfo> shared = new java.util.ArrayList<>();
        for (String id : new String[]{"s1", "s2", "s3", "s4"}) { // sent in one go: their dates (to the second) are alike
            StubServer.table("files").put(id, new JSONObject().put("fileId", id).put("fileName", id + ".txt").put("fileExt", "txt"));
            shared.add(new KdFileInfo(id, id + ".txt", "txt", 2, "u1"));
        }
        chats.open(new Intent(RuntimeEnvironment.getApplication(), com.galvonex.im.chat.ui.ChatActivity.class)
                .putExtra("groupId", "g1").putExtra("shareObject", shared));
        await(() -> shared.stream().allMatch(f -> StubServer.table("files").get(f.getFileId()).has("msgId")));
        RecyclerView list = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1")).findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        List<?> rows = ((BaseGFTabAdapter<?, ?, ?>) list.getAdapter()).getDatas();
        for (int i = 1; i < 4; i++) { // after the folder, the one whose message came last first
            assertTrue(seq(rows.get(i)) > seq(rows.get(i + 1)));
        }
    }

    private static int seq(Object row) {
        return StubServer.table("messages").get(((KdFileInfo) row).getMsgId()).optInt("seq");
    }

    @Test
    public void aFileIsNotUploadedIntoAFolderAnotherMemberDeletedMeanwhile() throws Exception {
        KdFileInfo plan = planUploadedIntoFolderD1();
        StubServer.table("gffolders").remove("d1");
        chats.open(new Intent(RuntimeEnvironment.getApplication(), com.galvonex.im.chat.ui.ChatActivity.class).putExtra("groupId", "g1")
                .putExtra("shareObject", new java.util.ArrayList<>(Collections.singletonList(plan))));
        await(() -> "文件夹不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", StubServer.table("files").get("p1").optString("groupId"));
    }

    @Test
    public void aFolderCannotBeMovedIntoItself() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        GroupFileViewModel viewModel = GroupFileViewModel.get(activity);
        KdFileInfo folder = new KdFileInfo("d1", "Reports", "", 0, "u1");
        viewModel.moveFiles("g1", Collections.singletonList(folder), "d1");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件夹不能移动到自身", ShadowToast.getTextOfLatestToast());
        assertNull(viewModel.getLiveData().getMoveFolderResult().getValue());
        assertEquals("0", StubServer.table("gffolders").get("d1").getString("fatherId"));
    }

    @Test
    public void theMediaTabListsThePicturesOfEveryFolder() throws Exception {
        file("f4", "site.jpg", "d1", "2026-12-18 13:00:00");
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.gf_viewpager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        androidx.fragment.app.Fragment media = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(media instanceof TabMediaFilePage);
        RecyclerView list = media.getView().findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        List<?> rows = ((BaseGFTabAdapter<?, ?, ?>) list.getAdapter()).getDatas();
        assertEquals(2, rows.size());
        assertEquals("site.jpg", ((KdFileInfo) rows.get(0)).getFileName());
        assertEquals("team.png", ((KdFileInfo) rows.get(1)).getFileName());

        // the picture deleted on its folder's page is gone from the tab under it
        FolderDetailActivity folder = screens.open(FolderDetailActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1")
                .putExtra("EXTRA_IS_ADMIN", true).putExtra("EXTRA_FILE_ID", "d1").putExtra("EXTRA_TITLE", "Reports"));
        com.galvonex.chatfile.model.FolderDetailViewModel model = com.galvonex.chatfile.model.FolderDetailViewModel.get(folder);
        model.getActionHelper().deleteFiles(folder, "g1", true, List.of((KdFileInfo) rows.get(0)), model);
        ((com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aPictureTappedOnTheMediaTabInMultiSelectIsPickedNotOpened() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.gf_viewpager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        activity.onEnterEditMode();
        shadowOf(getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.move_btn).isEnabled());
    }

    @Test
    public void aTappedFolderListsItsFilesAndTheSearchFindsAFileInAFolder() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        RecyclerView root = activity.findViewById(R.id.fileListRv);
        await(() -> root.getAdapter() != null && root.getAdapter().getItemCount() == 3);
        shadowOf(getMainLooper()).idle();
        root.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FolderDetailActivity.class.getName(), opened.getComponent().getClassName());
        FolderDetailActivity folder = screens.open(FolderDetailActivity.class, opened);
        assertNull(folder.getSupportActionBar());
        RecyclerView inFolder = folder.findViewById(R.id.fileListRv);
        await(() -> inFolder.getAdapter() != null && inFolder.getAdapter().getItemCount() == 1);
        assertEquals("q4.docx", ((KdFileInfo) ((BaseGFTabAdapter<?, ?, ?>) inFolder.getAdapter()).getDatas().get(0)).getFileName());

        activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_search).performClick();
        GFSearchActivity search = Robolectric.buildActivity(GFSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((com.galvonex.ui.titlebar.CommonSearchLayout) search.findViewById(R.id.gf_search_header)).getInputView().setText("Q4");
        RecyclerView hits = search.findViewById(R.id.gfSearchFileListRv);
        await(() -> hits.getAdapter().getItemCount() > 0);
        List<?> found = ((BaseGFTabAdapter<?, ?, ?>) hits.getAdapter()).getDatas();
        assertEquals(1, found.size());
        assertEquals("q4.docx", ((KdFileInfo) found.get(0)).getFileName());
        hits.measure(0, 0);
        hits.layout(0, 0, 480, 800); // the hit shows the folder holding it
        assertTrue(((android.widget.TextView) hits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gf_item_info))
                .getText().toString().endsWith("群文件/Reports"));

        // a word nothing holds: the no-result view instead of the list
        ((com.galvonex.ui.titlebar.CommonSearchLayout) search.findViewById(R.id.gf_search_header)).getInputView().setText("zzz");
        await(() -> search.findViewById(R.id.gf_search_no_result).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.gf_search_no_result).getVisibility());
        assertEquals(android.view.View.GONE, search.findViewById(R.id.ll_list).getVisibility());
    }

    @Test
    public void aFolderFoundBySearchOpensAsAFolder() throws Exception {
        GFSearchActivity search = Robolectric.buildActivity(GFSearchActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1")).setup().get();
        ((com.galvonex.ui.titlebar.CommonSearchLayout) search.findViewById(R.id.gf_search_header)).getInputView().setText("rep");
        RecyclerView hits = search.findViewById(R.id.gfSearchFileListRv);
        await(() -> hits.getAdapter().getItemCount() > 0);
        hits.measure(0, 0);
        hits.layout(0, 0, 480, 800);
        assertEquals(android.view.View.GONE, hits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gf_item_more).getVisibility());
        hits.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(FolderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d1", opened.getStringExtra("EXTRA_FILE_ID"));
    }

    @Test
    public void aSearchOfMoreThanAPageLoadsTheNextWhenItsLastRowShows() throws Exception {
        for (int i = 10; i < 34; i++) {
            file("r" + i, "report-" + i + ".pdf", "0", "2026-12-18 10:00:00");
        }
        GFSearchActivity search = Robolectric.buildActivity(GFSearchActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1")).setup().get();
        ((com.galvonex.ui.titlebar.CommonSearchLayout) search.findViewById(R.id.gf_search_header)).getInputView().setText("rep");
        RecyclerView hits = search.findViewById(R.id.gfSearchFileListRv);
        await(() -> hits.getAdapter().getItemCount() == 20);
        hits.scrollToPosition(19);
        hits.measure(0, 0);
        hits.layout(0, 0, 480, 800);
        await(() -> hits.getAdapter().getItemCount() == 25); // Reports and 24 reports
        assertEquals(25, hits.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnTheSearchBoxOpensTheSearchAndNothingInItClosesTheFiles() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        android.view.ViewGroup box = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_search);
        box.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), 0);
        box.layout(0, 0, 480, box.getMeasuredHeight());
        // the user's finger lands on the box's input
        android.view.View input = box.findViewById(R.id.common_search_input);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            box.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    input.getLeft() + input.getWidth() / 2f, input.getTop() + input.getHeight() / 2f, 0));
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(GFSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no shown part of the box closes the group's files (a 取消 there would)
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i).isShown()) {
                box.getChildAt(i).performClick();
            }
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFolderMadeAtTheRootAsksForANameThenShowsAndTheKeyboardGoesDown() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, new Intent()
                .putExtra("EXTRA_GROUP_ID", "g1").putExtra("EXTRA_IS_ADMIN", true));
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);

        activity.findViewById(R.id.ivNewDir).performClick();
        com.galvonex.utils.dialog.MyDialogBase dialog =
                (com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getRightButton().performClick();
        java.util.ArrayList<android.view.View> tip = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(tip, "文件夹名称不能为空", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        assertEquals(1, StubServer.table("gffolders").size());

        activity.findViewById(R.id.ivNewDir).performClick();
        dialog = (com.galvonex.utils.dialog.MyDialogBase) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getInputView().setText("Plans");
        keyboard.showSoftInput(dialog.getInputView(), 0); // the user tapped the name field
        dialog.getRightButton().performClick();
        await(() -> list.getAdapter().getItemCount() == 4);
        List<?> rows = ((BaseGFTabAdapter<?, ?, ?>) list.getAdapter()).getDatas();
        assertTrue(rows.stream().anyMatch(row -> "Plans".equals(((KdFileInfo) row).getFileName())));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void aPullThatFailedOfflineLetsTheNextPullReloadOnceBackOnline() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileMainActivity.class)
                .putExtra("EXTRA_GROUP_ID", "g1");
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout pull =
                (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list.getParent();
        StubServer.stop();
        pull.startRefresh();
        await(() -> GroupFileViewModel.of(activity).getLiveData().getListResult().getValue() == null); // it failed
        StubServer.start();
        file("f4", "minutes.txt", "0", "2026-12-19 09:00:00");
        pull.startRefresh();
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aPullOnTheMediaTabThatFailedOfflineLetsTheNextPullReload() throws Exception {
        GroupFileMainActivity activity = screens.open(GroupFileMainActivity.class, new Intent().putExtra("EXTRA_GROUP_ID", "g1"));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.gf_viewpager)).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        android.view.View media = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = media.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout pull = media.findViewById(R.id.rl_twink);
        StubServer.stop();
        pull.startRefresh();
        await(() -> GroupFileViewModel.of(activity).getStore().getListResult().getValue() == null); // it failed
        StubServer.start();
        file("f4", "site.jpg", "0", "2026-12-19 09:00:00");
        pull.startRefresh();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
