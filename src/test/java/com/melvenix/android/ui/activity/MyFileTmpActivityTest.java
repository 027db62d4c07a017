package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.ui.MyFileListActivity;
import com.galvonex.chatfile.history.myallfile.MyAllFilesActivity;

import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.web.ui.LightAppActivity;
import com.galvonex.web.ui.LightAppUIHelper;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import server.StubServer;

/** The "my files" guide, opened by its address (cloudhub://fileold/myfileguide) from a light app's commonRoute. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MyFileTmpActivityTest {

    @After
    public void tearDown() {
        AppCacheDatabase.close();
    }

    private static JSONObject call(LightAppActivity page, String json, int id) throws Exception {
        page.callBridge("commonRoute", json);
        for (int i = 0; i < 250 && page.getWebView().getAnswer(String.valueOf(id)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(page.getWebView().getAnswer(String.valueOf(id)));
        return new JSONObject(page.getWebView().getAnswer(String.valueOf(id)));
    }

    @Test
    public void theGuideOpensByItsAddressAndHandsOnToMyFiles() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        LightAppActivity page = Robolectric.buildActivity(LightAppActivity.class,
                new Intent().putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup().get();
        // an address no screen has: the page hears a failure, nothing opens
        assertEquals("false", call(page, "{\"uri\":\"cloudhub://nosuchpage\"}", 1).getString("success"));
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        assertEquals("true", call(page, "{\"uri\":\"cloudhub://fileold/myfileguide\"}", 2).getString("success"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MyFileTmpActivity.class.getName(), opened.resolveActivity(page.getPackageManager()).getClassName());

        MyFileTmpActivity guide = Robolectric.buildActivity(MyFileTmpActivity.class, opened).setup().get();
        guide.findViewById(R.id.tv_use_myfile).performClick();
        Intent myFiles = shadowOf(guide).getNextStartedActivity();
        assertEquals(MyFileActivity.class.getName(), myFiles.getComponent().getClassName());
        assertTrue(myFiles.getBooleanExtra("fromApplication", false));
        assertTrue(guide.isFinishing());
    }

    /** The row of the list that shows the text, once the list holds it. */
    private static View rowWithText(RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(c).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return list.getChildAt(c);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return null;
    }

    /** On the server: u8's budget.txt (f1, uploaded this year) and notes.txt (f2, last year), in that order. */
    private static KdFileInfo[] budgetAndNotes() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        KdFileInfo[] files = {new KdFileInfo("f1", "budget.txt", "txt", 2, "u8"), new KdFileInfo("f2", "notes.txt", "txt", 2, "u8")};
        for (KdFileInfo file : files) {
            StubServer.table("files").put(file.getFileId(), new JSONObject().put("fileId", file.getFileId())
                    .put("fileName", file.getFileName()).put("fileExt", "txt").put("ownerId", "u8").put("content", "aGk=")
                    .put("uploadDate", file == files[0] ? "2026-12-19 10:00:00" : "2025-06-01 10:00:00"));
        }
        return files;
    }

    @Test
    public void myDownloadsListTheFilesDownloadedAndNotThoseOnlyReadAndRecentPutsTheLastUsedFirst() throws Exception {
        KdFileInfo[] files = budgetAndNotes();
        KdFileInfo budget = files[0];
        KdFileInfo notes = files[1];
        String before = Me.get().userId;
        Me.get().userId = "u7";
        try {
            // what the file preview tells the server: budget downloaded (1), then read again (0); notes only read
            app.docdownload.FileDownloadPresenter preview = new app.docdownload.FileDownloadPresenter(null);
            java.util.function.LongSupplier budgetUsed = () -> StubServer.table("fileused").values().stream()
                    .mapToLong(used -> used.optLong("f1")).max().orElse(0);
            preview.operateFile(1, budget);
            for (int i = 0; i < 500 && budgetUsed.getAsLong() == 0; i++) {
                Thread.sleep(20);
            }
            long downloaded = budgetUsed.getAsLong();
            preview.operateFile(0, budget);
            for (int i = 0; i < 500 && budgetUsed.getAsLong() == downloaded; i++) {
                Thread.sleep(20);
            }
            preview.operateFile(0, notes);
            for (int i = 0; i < 500 && !StubServer.table("fileops").containsKey("f2"); i++) {
                Thread.sleep(20);
            }
            MyFileActivity myFiles = Robolectric.buildActivity(MyFileActivity.class).setup().get();
            // 最近使用: notes, read last, comes first (it was listed by upload date, last year's at the end)
            android.widget.ListView recent = myFiles.findViewById(R.id.myfile_recent_list);
            for (int i = 0; i < 250 && recent.getAdapter().getCount() < 4; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("notes.txt", ((KdFileInfo) recent.getAdapter().getItem(1)).getFileName());
            myFiles.findViewById(R.id.myfile_download).performClick();
            MyFileListActivity list = Robolectric.buildActivity(MyFileListActivity.class,
                    shadowOf(myFiles).getNextStartedActivityForResult().intent).setup().get();
            RecyclerView rows = list.findViewById(R.id.fileListRv);
            assertNotNull(rowWithText(rows, "budget.txt"));
            ArrayList<View> readOnly = new ArrayList<>();
            rows.findViewsWithText(readOnly, "notes.txt", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(readOnly.isEmpty());
        } finally {
            Me.get().userId = before;
        }
    }

    @Test
    public void myUploadsListTheUsersOwnFilesAndThePickedOneGoesBackToThePage() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        String before = Me.get().userId;
        Me.get().userId = "u7";
        try {
            StubServer.table("files").put("f1", new JSONObject().put("fileId", "f1").put("fileName", "budget.txt")
                    .put("fileExt", "txt").put("ownerId", "u7").put("uploadDate", "2026-12-18 10:00:00").put("content", "aGk="));
            StubServer.table("files").put("f2", new JSONObject().put("fileId", "f2").put("fileName", "others.txt")
                    .put("fileExt", "txt").put("ownerId", "u8").put("uploadDate", "2026-12-18 11:00:00").put("content", "aGk="));
            LightAppActivity page = Robolectric.buildActivity(LightAppActivity.class,
                    new Intent().putExtra(LightAppUIHelper.EXTRA_APP_ID, "a1")).setup().get();
            page.callBridge("selectFile", "{\"pLink\":true}");
            ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
            MyFileActivity myFiles = Robolectric.buildActivity(MyFileActivity.class, picker.intent).setup().get();
            myFiles.findViewById(R.id.myfile_upload).performClick();
            ShadowActivity.IntentForResult uploads = shadowOf(myFiles).getNextStartedActivityForResult();
            assertEquals(MyFileListActivity.class.getName(), uploads.intent.getComponent().getClassName());
            MyFileListActivity list = Robolectric.buildActivity(MyFileListActivity.class, uploads.intent).setup().get();
            RecyclerView rows = list.findViewById(R.id.fileListRv);
            View budget = rowWithText(rows, "budget.txt");
            assertNotNull(budget);
            // another user's upload is not listed
            ArrayList<View> others = new ArrayList<>();
            rows.findViewsWithText(others, "others.txt", View.FIND_VIEWS_WITH_TEXT);
            assertTrue(others.isEmpty());
            budget.performClick();
            list.findViewById(R.id.myfile_sendFileBtn).performClick();
            assertTrue(list.isFinishing());

            shadowOf(myFiles).receiveResult(uploads.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
            shadowOf(page).receiveResult(picker.intent, shadowOf(myFiles).getResultCode(), shadowOf(myFiles).getResultIntent());
            for (int i = 0; i < 250 && page.getWebView().getLastAnswer() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            JSONObject sent = new JSONObject(page.getWebView().getLastAnswer());
            assertEquals(sent.toString(), "budget.txt",
                    sent.getJSONObject("data").getJSONArray("files").getJSONObject(0).getString("fileName"));
            // asked with pLink, the file picked in 我上传的 comes back with its download link
            assertTrue(sent.toString(), sent.getJSONObject("data").getJSONArray("files").getJSONObject(0).has("downloadUrl"));
        } finally {
            Me.get().userId = before;
        }
    }

    @Test
    public void aTabTappedAgainBeforeItsFilesCameListsEachFileOnce() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        String before = Me.get().userId;
        Me.get().userId = "u7";
        try {
            StubServer.table("files").put("f3", new JSONObject().put("fileId", "f3").put("fileName", "photo.png")
                    .put("fileExt", "png").put("ownerId", "u7").put("uploadDate", "2026-12-18 10:00:00").put("content", "aGk="));
            Intent uploads = new Intent(RuntimeEnvironment.getApplication(), MyFileListActivity.class)
                    .putExtra("titleName", RuntimeEnvironment.getApplication().getString(R.string.myfile_upload_byme));
            MyFileListActivity list = Robolectric.buildActivity(MyFileListActivity.class, uploads).setup().get();
            list.findViewById(R.id.search_img).performClick();
            list.findViewById(R.id.search_other).performClick(); // and back while 图片 loads
            list.findViewById(R.id.search_img).performClick();
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            RecyclerView rows = list.findViewById(R.id.fileListRv);
            assertEquals(3, rows.getAdapter().getItemCount()); // the header, photo.png once and the footer
        } finally {
            Me.get().userId = before;
        }
    }

    @Test
    public void myFavouritesPutTheLastKeptFirst() throws Exception {
        KdFileInfo[] files = budgetAndNotes();
        String before = Me.get().userId;
        Me.get().userId = "u7";
        try {
            for (KdFileInfo file : files) {
                navigator.CompanyNavigator.collectFile(RuntimeEnvironment.getApplication(), file); // 收藏: budget, then notes
                for (int i = 0; i < 500 && !StubServer.table("filecollect").getOrDefault("u7", new JSONObject()).has(file.getFileId()); i++) {
                    Thread.sleep(20);
                }
            }
            MyFileActivity myFiles = Robolectric.buildActivity(MyFileActivity.class).setup().get();
            myFiles.findViewById(R.id.myfile_collection).performClick();
            MyFileListActivity list = Robolectric.buildActivity(MyFileListActivity.class,
                    shadowOf(myFiles).getNextStartedActivityForResult().intent).setup().get();
            RecyclerView rows = list.findViewById(R.id.fileListRv);
            View budgetRow = rowWithText(rows, "budget.txt");
            // notes, kept last, comes first (it was listed by upload date: last year's at the end)
            assertTrue(rows.getChildAdapterPosition(rowWithText(rows, "notes.txt")) < rows.getChildAdapterPosition(budgetRow));
        } finally {
            Me.get().userId = before;
        }
    }

    @Test
    public void aPictureTappedAmongTheRecentFilesOpensTheViewerAtThatPicture() throws Exception {
        budgetAndNotes();
        String before = Me.get().userId;
        Me.get().userId = "u7";
        try {
            // u7 looked at two pictures: a.png last, b.png before
            for (String id : new String[]{"a", "b"}) {
                StubServer.table("files").put(id, new JSONObject().put("fileId", id).put("fileName", id + ".png").put("fileExt", "png"));
                StubServer.table("fileops").put(id, new JSONObject().put("u7", "0"));
            }
            StubServer.table("fileused").put("u7", new JSONObject().put("a", 2).put("b", 1));
            MyFileActivity myFiles = Robolectric.buildActivity(MyFileActivity.class).setup().get();
            android.widget.ListView recent = myFiles.findViewById(R.id.myfile_recent_list);
            for (int i = 0; i < 250 && recent.getAdapter().getCount() < 4; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            recent.performItemClick(null, 2, 2); // b.png, below the list's header row
            Intent viewer = shadowOf(myFiles).getNextStartedActivity();
            assertEquals(MultiImagesFrameActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(1, viewer.getIntExtra("click_positon", -1));
        } finally {
            Me.get().userId = before;
        }
    }

    @Test
    public void aSharersListOfMoreThanEightFilesEndsSayingNoMoreFollow() throws Exception {
        StubServer.start();
        StubServer.clear();
        for (int i = 0; i < 9; i++) {
            StubServer.table("files").put("f" + i, new JSONObject().put("fileId", "f" + i).put("fileName", "file" + i + ".txt")
                    .put("fileExt", "txt").put("groupId", "g1").put("ownerId", "u2").put("content", "aGk="));
        }
        MyAllFilesActivity herFiles = Robolectric.buildActivity(MyAllFilesActivity.class, new Intent()
                .putExtra("groupId", "g1").putExtra("userId", "u2").putExtra("userName", "李娜")).setup().get();
        RecyclerView rows = herFiles.findViewById(R.id.fileListRv);
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        ArrayList<View> end = new ArrayList<>();
        rows.findViewsWithText(end, "没有更多文件了", View.FIND_VIEWS_WITH_TEXT); // it said 暂无文件 under the nine
        assertEquals(1, end.size());
    }

    @Test
    public void aLaterPageThatFailsLeavesTheLoadedFilesShown() throws Exception {
        StubServer.start();
        StubServer.clear();
        for (int i = 0; i < 25; i++) {
            StubServer.table("files").put("f" + i, new JSONObject().put("fileId", "f" + i).put("fileName", "file" + i + ".txt")
                    .put("fileExt", "txt").put("groupId", "g1").put("ownerId", "u2").put("content", "aGk="));
        }
        MyAllFilesActivity herFiles = Robolectric.buildActivity(MyAllFilesActivity.class, new Intent()
                .putExtra("groupId", "g1").putExtra("userId", "u2").putExtra("userName", "李娜")).setup().get();
        RecyclerView rows = herFiles.findViewById(R.id.fileListRv);
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 22; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the connection drops, then the user scrolls to the end of the first page (21 files and the footer)
        StubServer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a slow scroll
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(rows, "setScrollState",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(rows, "setScrollState",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        View none = herFiles.findViewById(R.id.fag_nofile_view);
        for (int i = 0; i < 100 && none.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, none.getVisibility());
        assertTrue(herFiles.findViewById(R.id.content_layout).isShown());
        assertEquals(22, rows.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        // nothing kept among the favourites
        MyFileActivity myFiles = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        myFiles.findViewById(R.id.myfile_collection).performClick();
        MyFileListActivity list = Robolectric.buildActivity(MyFileListActivity.class,
                shadowOf(myFiles).getNextStartedActivityForResult().intent).setup().get();
        TextView hint = list.findViewById(R.id.no_file_hint_text);
        // a sharer with no file in the chat (as the preview's sharer row opens her files)
        MyAllFilesActivity herFiles = Robolectric.buildActivity(MyAllFilesActivity.class, new Intent()
                .putExtra("groupId", "g1").putExtra("userId", "u2").putExtra("userName", "李娜")).setup().get();
        View none = herFiles.findViewById(R.id.fag_nofile_view);
        for (int i = 0; i < 250 && (hint.getVisibility() != View.VISIBLE || none.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("没有收藏的文件", hint.getText().toString());
        assertTrue(hint.isShown());
        assertTrue(none.isShown());
        assertTrue(herFiles.findViewById(R.id.tv_uploadfile).isShown());
    }

    @Test
    public void offlineAnotherUserSeesNoneOfTheRecentFilesKeptForTheUserBefore() throws Exception {
        budgetAndNotes();
        StubServer.table("fileops").put("f1", new JSONObject().put("u7", "1"));
        String before = Me.get().userId;
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            Me.get().userId = "u7";
            android.widget.ListView recent = Robolectric.buildActivity(MyFileActivity.class).setup().get().findViewById(R.id.myfile_recent_list);
            for (int i = 0; i < 250 && recent.getAdapter().getCount() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("budget.txt", ((KdFileInfo) recent.getAdapter().getItem(1)).getFileName());
            // u9 logs in next on the device, which has lost its connection: the list kept for u7 is not his (it showed budget.txt)
            Me.get().userId = "u9";
            shadowOf(cm).setActiveNetworkInfo(null);
            StubServer.stop();
            MyFileActivity other = Robolectric.buildActivity(MyFileActivity.class).setup().get();
            View none = other.findViewById(R.id.myfile_norecent_layout);
            android.widget.ListView list = other.findViewById(R.id.myfile_recent_list);
            for (int i = 0; i < 250 && none.getVisibility() != View.VISIBLE && list.getAdapter().getCount() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(2, list.getAdapter().getCount()); // the header and the footer alone
            assertEquals(View.VISIBLE, none.getVisibility());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            StubServer.start();
            Me.get().userId = before;
        }
    }

    @Test
    public void offlineMyUploadsShowEveryPageLoadedBefore() throws Exception {
        StubServer.start();
        StubServer.clear();
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "p1");
        String before = Me.get().userId;
        Me.get().userId = "u7";
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        try {
            for (int i = 0; i < 22; i++) { // a page is 21
                StubServer.table("files").put("f" + i, new JSONObject().put("fileId", "f" + i).put("fileName", "doc" + (10 + i) + ".txt")
                        .put("fileExt", "txt").put("ownerId", "u7").put("uploadDate", "2026-12-18 10:" + (10 + i) + ":00"));
            }
            MyFileActivity myFiles = Robolectric.buildActivity(MyFileActivity.class).setup().get();
            myFiles.findViewById(R.id.myfile_upload).performClick();
            Intent uploads = shadowOf(myFiles).getNextStartedActivityForResult().intent;
            RecyclerView rows = Robolectric.buildActivity(MyFileListActivity.class, uploads).setup().get().findViewById(R.id.fileListRv);
            assertNotNull(rowWithText(rows, "doc31.txt"));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // the fake clock starts anew each test: a scroll time an earlier test left would throttle this one's
            org.robolectric.util.ReflectionHelpers.setStaticField(com.galvonex.utils.ClickUtils.class, "lastClick", -500L);
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // to the end, and the user stops there
            shadowOf(Looper.getMainLooper()).idle();
            rows.smoothScrollBy(0, 1);
            for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 24; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(24, rows.getAdapter().getItemCount()); // the next page came: 22 files, header and footer
            // the next page's file follows the first page's under the header, and the footer stays last
            assertEquals(22, rows.getChildAdapterPosition(rowWithText(rows, "doc10.txt")));
            rows.scrollToPosition(23);
            assertEquals(23, rows.getChildAdapterPosition(rowWithText(rows, "没有更多文件了")));
            shadowOf(cm).setActiveNetworkInfo(null);
            StubServer.stop();
            // the list kept on the device holds both pages (it held the last one alone: doc10.txt), and a file picked there is sent
            // (the pick was read from the tab's empty list: the app stopped)
            MyFileListActivity picker = Robolectric.buildActivity(MyFileListActivity.class, new Intent(uploads).putExtra("selectFileMode", true)).setup().get();
            rowWithText(picker.findViewById(R.id.fileListRv), "doc31.txt").performClick();
            picker.findViewById(R.id.myfile_sendFileBtn).performClick();
            assertEquals("doc31.txt", ((KdFileInfo) ((ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("fileList")).get(0)).getFileName());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
            StubServer.start();
            Me.get().userId = before;
        }
    }
}
