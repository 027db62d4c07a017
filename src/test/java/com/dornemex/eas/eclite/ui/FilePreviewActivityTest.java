package com.dornemex.eas.eclite.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvonex.chatfile.history.myallfile.MyAllFilesActivity;
import com.galvonex.chatfile.model.GroupFileViewModel;
import com.galvonex.chatfile.ui.GroupFileMainActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import server.StubServer;
import sync.UserSyncManager;

/** A group file's preview: who shared it and how many files they shared, which opens their files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class FilePreviewActivityTest {

    /** A file the server holds, and how a list hands it to the preview. */
    private static KdFileInfo file(String id, String name, String group) throws Exception {
        StubServer.table("files").put(id, new JSONObject().put("fileId", id).put("fileName", name).put("fileExt", "txt")
                .put("fileLength", 5).put("groupId", group).put("ownerId", "u2").put("content", "aGk="));
        return new KdFileInfo(id, name, "txt", 5, "u2");
    }

    @Test
    public void theSharerRowCountsTheirFilesInTheGroupAndOpensThem() throws Exception {
        StubServer.start();
        StubServer.clear();
        file("n1", "notes.txt", "g1");
        file("n2", "plan.txt", "g1");
        file("n3", "elsewhere.txt", "g2");
        // the sharer as the phone keeps her once synced from the server (as the preview syncs its readers)
        StubServer.table("persons").put("u2", new JSONObject().put("id", "u2").put("name", "李娜"));
        assertTrue(UserSyncManager.syncNow(Collections.singletonList("u2"), false));

        GroupFileMainActivity files = Robolectric.buildActivity(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1")).setup().get();
        KdFileInfo notes = new KdFileInfo("n1", "notes.txt", "txt", 5, "u2");
        GroupFileViewModel.get(files).getDialogHelper().openFile(files, "g1", notes, Collections.singletonList(notes), 101);
        Intent preview = shadowOf(files).getNextStartedActivityForResult().intent;

        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        View shareInfo = activity.findViewById(R.id.layout_share_info);
        for (int i = 0; i < 250 && shareInfo.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, shareInfo.getVisibility());
        assertEquals("共分享了2个文件", ((TextView) activity.findViewById(R.id.file_dpi_tv)).getText().toString());

        shareInfo.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAllFilesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u2", opened.getStringExtra("userId"));
        assertEquals("g1", opened.getStringExtra("groupId"));

        // a tap on a row of her files opens that file's preview
        MyAllFilesActivity herFiles = Robolectric.buildActivity(MyAllFilesActivity.class, opened).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = herFiles.findViewById(R.id.fileListRv);
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // her files listed: no upload offered (the empty list offers it)
        assertEquals(View.GONE, herFiles.findViewById(R.id.tv_uploadfile).getVisibility());
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(herFiles).getNextStartedActivityForResult().intent;
        assertEquals(FilePreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDownloadFromTheSheetTurnsTheButtonToOpen() throws Exception {
        StubServer.start();
        StubServer.clear();
        // another share.txt, downloaded before
        KdFileInfo before = file("s0", "share.txt", "g1");
        download(Robolectric.buildActivity(FilePreviewActivity.class, new Intent().putExtra("previewfile", before)).setup().get());
        file("s1", "share.txt", "g1");
        StubServer.table("files").get("s1").put("content", "YnllIQ==");
        KdFileInfo info = new KdFileInfo("s1", "share.txt", "txt", 5, "u2");
        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", info)).setup().get();
        TextView action = activity.findViewById(R.id.actionBtn);
        assertEquals("下载", action.getText().toString());
        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(getMainLooper()).idle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("FileGridOpBottomDialog");
        android.widget.ListView ops = ((androidx.appcompat.app.AlertDialog) sheet.getDialog()).getListView();
        assertEquals("用其他应用打开", ops.getAdapter().getItem(1));
        ops.performItemClick(null, 1, 1);
        for (int i = 0; i < 250 && !"打开文件".contentEquals(action.getText()); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("打开文件", action.getText().toString());
        assertEquals("hi", downloaded(before));
    }

    @Test
    public void aFailedDownloadLeavesNothingToCancelAndBackClosesTheScreen() throws Exception {
        StubServer.start();
        StubServer.clear();
        // a file the server doesn't hold: its download fails
        KdFileInfo gone = new KdFileInfo("x9", "gone.txt", "txt", 5, "u2");
        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", gone)).setup().get();
        assertTrue(download(activity).isEnabled());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringADownloadAsksAndItsCancelButtonStopsTheDownload() throws Exception {
        StubServer.start();
        StubServer.clear();
        file("s2", "long.txt", "g1");
        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", new KdFileInfo("s2", "long.txt", "txt", 5, "u2"))).setup().get();
        // the download's end reaches the screen only when the main looper runs again
        activity.findViewById(R.id.actionBtn).performClick();
        activity.onBackPressed();
        com.galvonex.utils.dialog.MyDialogBase asked = (com.galvonex.utils.dialog.MyDialogBase)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView cancel = "取消下载".contentEquals(asked.getLeftButton().getText()) ? asked.getLeftButton() : asked.getRightButton();
        assertEquals("取消下载", cancel.getText().toString());
        cancel.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_filepreview_prograss).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingWithAnotherAppWhileTheDownloadWaitsLetsBothDownloadsEndWell() throws Exception {
        StubServer.start();
        StubServer.clear();
        KdFileInfo info = file("w1", "both.txt", "g1");
        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", info)).setup().get();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        activity.findViewById(R.id.actionBtn).performClick();
        activity.onBackPressed(); // the download waits while the screen asks
        com.galvonex.utils.dialog.MyDialogBase asked = (com.galvonex.utils.dialog.MyDialogBase)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FileGridOpBottomDialog")).getDialog()).getListView().performItemClick(null, 1, 1);
        for (int i = 0; i < 250 && !fileshare.FileShareHelper.isDownloaded(info); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        ("继续下载".contentEquals(asked.getLeftButton().getText()) ? asked.getLeftButton() : asked.getRightButton()).performClick();
        for (int i = 0; i < 250 && org.robolectric.shadows.ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("下载成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("hi", downloaded(info));
    }

    @Test
    public void aSecondFileOfTheSameNameRetriedAfterAFailureKeepsTheFirstOnesCopy() throws Exception {
        StubServer.start();
        StubServer.clear();
        KdFileInfo first = file("a1", "same.txt", "g1");
        TextView action = download(Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", first)).setup().get());
        assertEquals("打开文件", action.getText().toString());
        // another same.txt, which the server doesn't hold yet: the download fails, then is tried again
        FilePreviewActivity second = Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", new KdFileInfo("a2", "same.txt", "txt", 5, "u2"))).setup().get();
        download(second);
        file("a2", "same.txt", "g1");
        StubServer.table("files").get("a2").put("content", "YnllIQ==");
        assertEquals("打开文件", download(second).getText().toString());
        assertEquals("hi", downloaded(first));
    }

    @Test
    public void aFileWhoseNameIsLongerThanAFileSystemTakesDownloadsTwiceUnderTwoNames() throws Exception {
        StubServer.start();
        StubServer.clear();
        String name = new String(new char[90]).replace('\0', '长') + ".txt"; // 274 bytes
        file("l1", name, "g1");
        file("l2", name, "g1");
        KdFileInfo first = new KdFileInfo("l1", name, "txt", 5, "u2");
        assertEquals("打开文件", download(Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", first)).setup().get()).getText().toString());
        StubServer.table("files").get("l2").put("content", "YnllIQ==");
        assertEquals("打开文件", download(Robolectric.buildActivity(FilePreviewActivity.class,
                new Intent().putExtra("previewfile", new KdFileInfo("l2", name, "txt", 5, "u2"))).setup().get()).getText().toString());
        assertEquals("hi", downloaded(first));
    }

    @Test
    public void theSheetSavesTheFileToTheUsersCloudDiskAlsoOnceTheDeviceTurned() throws Exception {
        StubServer.start();
        StubServer.clear();
        file("d1", "plan.txt", "g1");
        String userBefore = com.dornemex.eas.eclite.model.Me.get().userId;
        com.dornemex.eas.eclite.model.Me.get().userId = "u7";
        try {
            org.robolectric.android.controller.ActivityController<FilePreviewActivity> screen = Robolectric.buildActivity(
                    FilePreviewActivity.class, new Intent().putExtra("previewfile", new KdFileInfo("d1", "plan.txt", "txt", 5, "u2")));
            FilePreviewActivity activity = screen.setup().get();
            // the screen's own detail load is in before the tap
            android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            for (int i = 0; i < 500 && loading.isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            activity.findViewById(R.id.btn_right).performClick();
            shadowOf(getMainLooper()).idle();
            activity = screen.recreate().get(); // the sheet made again offered four rows, and none did anything
            shadowOf(getMainLooper()).idle();
            androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("FileGridOpBottomDialog");
            android.widget.ListView ops = ((androidx.appcompat.app.AlertDialog) sheet.getDialog()).getListView();
            assertEquals("保存到云盘", ops.getAdapter().getItem(4));
            ops.performItemClick(null, 4, 4);
            for (int i = 0; i < 250 && !"已保存到云盘".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals("已保存到云盘", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertTrue(StubServer.table("filesavetodisk").get("u7").has("d1"));
            // another member took the file out meanwhile: the refusal reads as the screen does
            StubServer.table("files").remove("d1");
            activity.findViewById(R.id.btn_right).performClick();
            shadowOf(getMainLooper()).idle();
            ((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("FileGridOpBottomDialog")).getDialog()).getListView().performItemClick(null, 4, 4);
            for (int i = 0; i < 250 && "已保存到云盘".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            assertEquals("文件不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            com.dornemex.eas.eclite.model.Me.get().userId = userBefore;
        }
    }

    private static String downloaded(KdFileInfo file) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(storage.FileStorageHelper.getLocalPath(file)).toPath()));
    }

    /** Taps 下载 once the screen has loaded and waits until the download has ended (the button is enabled again). */
    private static TextView download(FilePreviewActivity activity) throws InterruptedException {
        TextView action = activity.findViewById(R.id.actionBtn);
        // the screen's own detail load, which enables the button again when it lands, is in before the tap
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        action.performClick();
        for (int i = 0; i < 500 && !action.isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return action;
    }

}
