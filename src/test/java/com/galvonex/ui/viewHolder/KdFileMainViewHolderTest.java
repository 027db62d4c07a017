package com.galvonex.ui.viewHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.ui.activity.KdFileMainActivity;
import com.galvonex.ui.activity.KdMyFileListActivity;
import com.galvonex.ui.activity.KdNormalFileListActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.nbg.melvenix.client.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.truba.touchgallery.bean.ImageInfo;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class KdFileMainViewHolderTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u1";
        me.userId = "u1";
        Me.put(me);
        store.LoginDataStore.getInstance().setUserId("u1");
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("members", new org.json.JSONArray().put("u1").put("u2")));
        StubServer.table("groups").put("g2", new JSONObject().put("groupId", "g2").put("members", new org.json.JSONArray().put("u2").put("u3")));
        StubServer.table("files").put("f4", new JSONObject().put("fileId", "f4").put("fileName", "salaries.xlsx")
                .put("fileExt", "xlsx").put("groupId", "g2").put("ownerId", "u2").put("folderId", "0"));
        StubServer.table("gffolders").put("d1", new JSONObject().put("fileId", "d1").put("fileName", "Reports")
                .put("folder", true).put("groupId", "g1").put("fatherId", "0"));
        StubServer.table("files").put("f1", new JSONObject().put("fileId", "f1").put("fileName", "budget.pdf")
                .put("fileExt", "pdf").put("groupId", "g1").put("ownerId", "u2").put("folderId", "0"));
        StubServer.table("files").put("f3", new JSONObject().put("fileId", "f3").put("fileName", "q4.docx")
                .put("fileExt", "docx").put("groupId", "g1").put("ownerId", "u2").put("folderId", "d1"));
        StubServer.table("files").put("f2", new JSONObject().put("fileId", "f2").put("fileName", "plan.xlsx")
                .put("fileExt", "xlsx").put("ownerId", "u1").put("uploadDate", "2026-12-18 11:00:00"));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fileListRv);
    }

    private static void tapRow(Activity activity, int position) {
        RecyclerView rv = list(activity);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Puts pictures a.png and b.png of group g1 into the given folder. */
    private static void twoPictures(String folderId) throws Exception {
        for (String id : new String[]{"a", "b"}) {
            StubServer.table("files").put(id, new JSONObject().put("fileId", id).put("fileName", id + ".png")
                    .put("fileExt", "png").put("groupId", "g1").put("ownerId", "u2").put("folderId", folderId));
        }
    }

    /** Taps the icon of the list's second picture and checks that the viewer opens at that picture. */
    @SuppressWarnings("unchecked")
    private static void tapTheSecondPictureAndSeeItInTheViewer(Activity activity) {
        RecyclerView rv = list(activity);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        String tapped = null;
        int pictures = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount() && tapped == null; i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_name);
            if (name != null && name.getText().toString().endsWith(".png") && ++pictures == 2) {
                tapped = name.getText().toString();
                rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_image).performClick();
            }
        }
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImagesFrameActivity.class.getName(), viewer.getComponent().getClassName());
        int index = viewer.getIntExtra("click_positon", -1);
        assertTrue("the viewer opened at " + index, index >= 0);
        List<ImageInfo> shown = (List<ImageInfo>) viewer.getSerializableExtra("extra_imageinfo_list");
        assertEquals(tapped, shown.get(index).idOnServer + ".png");
    }

    @Test
    public void aPictureTappedAmongTheSharedFilesOpensTheViewerAtThatPicture() throws Exception {
        twoPictures("0");
        Intent start = new Intent(MelvenixApplication.getContext(), KdFileMainActivity.class).putExtra("groupId", "g1");
        KdFileMainActivity activity = Robolectric.buildActivity(KdFileMainActivity.class, start).setup().get();
        activity.findViewById(R.id.tv_search_share_file).performClick();
        await(() -> list(activity).getAdapter().getItemCount() >= 5); // the folder, budget.pdf, the pictures, the footer
        tapTheSecondPictureAndSeeItInTheViewer(activity);
    }

    @Test
    public void aPictureTappedInASharedFolderOpensTheViewerAtThatPicture() throws Exception {
        twoPictures("d1");
        Intent start = new Intent(MelvenixApplication.getContext(), KdNormalFileListActivity.class)
                .putExtra("folderId", "d1").putExtra("requestType", 2);
        KdNormalFileListActivity folder = Robolectric.buildActivity(KdNormalFileListActivity.class, start).setup().get();
        await(() -> list(folder).getAdapter().getItemCount() >= 4); // q4.docx, the pictures, the footer
        tapTheSecondPictureAndSeeItInTheViewer(folder);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickingInASharedFolderReturnsThePickToTheCaller() throws Exception {
        Intent start = new Intent(MelvenixApplication.getContext(), KdFileMainActivity.class).putExtra("groupId", "g1");
        ActivityController<KdFileMainActivity> main = Robolectric.buildActivity(KdFileMainActivity.class, start).setup();
        KdFileMainActivity activity = main.get();
        activity.findViewById(R.id.tv_search_share_file).performClick();
        await(() -> list(activity).getAdapter().getItemCount() >= 2);
        // the folder, the file and the list's footer: a group he is not in shares nothing with him
        assertEquals(3, list(activity).getAdapter().getItemCount());

        // the folder row opens the folder screen for that folder of the shared list
        tapRow(activity, 0);
        Intent folderIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KdNormalFileListActivity.class.getName(), folderIntent.getComponent().getClassName());
        assertEquals("d1", folderIntent.getStringExtra("folderId"));
        assertEquals(2, folderIntent.getIntExtra("requestType", 0));

        // there a tap picks the file and "发送" returns it
        KdNormalFileListActivity folder = Robolectric.buildActivity(KdNormalFileListActivity.class, folderIntent).setup().get();
        await(() -> list(folder).getAdapter().getItemCount() >= 2); // the file and the list's footer
        tapRow(folder, 0);
        TextView send = folder.findViewById(R.id.btn_right);
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(folder.isFinishing());
        Intent picked = shadowOf(folder).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());

        // the picker hands the folder's pick on to its caller and closes
        shadowOf(activity).receiveResult(folderIntent, Activity.RESULT_OK, picked);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        List<KdFileInfo> files = (List<KdFileInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("fileList");
        assertNotNull(files);
        assertEquals(1, files.size());
        assertEquals("f3", files.get(0).getFileId());
    }

    @Test
    public void aFolderLeftForItsParentPagesOnInTheParent() throws Exception {
        StubServer.table("gffolders").put("d2", new JSONObject().put("fileId", "d2").put("fileName", "Old")
                .put("folder", true).put("groupId", "g1").put("fatherId", "d1"));
        for (int i = 10; i < 30; i++) { // d1: the folder Old and 20 files (f3 too), a page of 20 and one more
            StubServer.table("files").put("f" + i, new JSONObject().put("fileId", "f" + i).put("fileName", i + ".txt")
                    .put("fileExt", "txt").put("groupId", "g1").put("ownerId", "u2").put("folderId", i < 29 ? "d1" : "d2"));
        }
        Intent start = new Intent(MelvenixApplication.getContext(), KdNormalFileListActivity.class)
                .putExtra("folderId", "d1").putExtra("requestType", 2);
        KdNormalFileListActivity folder = Robolectric.buildActivity(KdNormalFileListActivity.class, start).setup().get();
        await(() -> list(folder).getAdapter().getItemCount() == 21); // a page and the footer
        tapRow(folder, 0); // into Old, whose one file ends its list
        await(() -> list(folder).getAdapter().getItemCount() == 2);
        folder.onBackPressed();
        RecyclerView rv = list(folder);
        // the fake clock starts anew each test: a scroll time an earlier test left would throttle this one's
        org.robolectric.util.ReflectionHelpers.setStaticField(com.galvonex.utils.ClickUtils.class, "lastClick", -500L);
        rv.scrollToPosition(20); // the end of d1's first page; the scroll comes to rest there: the next page comes
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        rv.smoothScrollBy(0, 10);
        await(() -> rv.getAdapter().getItemCount() == 22);
    }

    @Test
    public void aFolderLeftBeforeItsListCameKeepsItsParentsListAndTitle() throws Exception {
        StubServer.table("gffolders").put("d2", new JSONObject().put("fileId", "d2").put("fileName", "Old")
                .put("folder", true).put("groupId", "g1").put("fatherId", "d1"));
        StubServer.table("files").put("f7", new JSONObject().put("fileId", "f7").put("fileName", "old.txt")
                .put("fileExt", "txt").put("groupId", "g1").put("ownerId", "u2").put("folderId", "d2"));
        Intent start = new Intent(MelvenixApplication.getContext(), KdNormalFileListActivity.class)
                .putExtra("folderId", "d1").putExtra("titleName", "Reports").putExtra("requestType", 2);
        KdNormalFileListActivity folder = Robolectric.buildActivity(KdNormalFileListActivity.class, start).setup().get();
        await(() -> list(folder).getAdapter().getItemCount() == 3); // Old, q4.docx and the footer
        tapRow(folder, 0); // into Old, and back before its list comes
        folder.onBackPressed();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(3, list(folder).getAdapter().getItemCount()); // not old.txt of Old
        assertEquals("Reports", folder.getTitleBar().getTopTitle());
    }

    @Test
    public void theSharedFilesTappedAgainBeforeTheyCameListEachFileOnce() throws Exception {
        Intent start = new Intent(MelvenixApplication.getContext(), KdFileMainActivity.class).putExtra("groupId", "g1");
        KdFileMainActivity activity = Robolectric.buildActivity(KdFileMainActivity.class, start).setup().get();
        activity.findViewById(R.id.tv_search_share_file).performClick();
        activity.findViewById(R.id.tv_search_public_file).performClick(); // and back while 共享文件 loads
        activity.findViewById(R.id.tv_search_share_file).performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(3, list(activity).getAdapter().getItemCount()); // Reports, budget.pdf and the footer
    }

    @Test
    public void theSharedFilesAndMyUploadsAreThoseOfTheCompanyTheUserIsIn() throws Exception {
        StubServer.table("groups").get("g1").put("networkId", "e1");
        StubServer.table("files").get("f1").put("ownerId", "u1"); // his upload in g1
        StubServer.table("groups").put("g3", new JSONObject().put("groupId", "g3").put("networkId", "e2")
                .put("members", new org.json.JSONArray().put("u1")));
        StubServer.table("files").put("f5", new JSONObject().put("fileId", "f5").put("fileName", "quote.pdf")
                .put("fileExt", "pdf").put("groupId", "g3").put("ownerId", "u1").put("folderId", "0"));
        Me.get().open_eid = "e2"; // switched to the company of g3
        try {
            Intent start = new Intent(MelvenixApplication.getContext(), KdFileMainActivity.class).putExtra("groupId", "g3");
            KdFileMainActivity activity = Robolectric.buildActivity(KdFileMainActivity.class, start).setup().get();
            activity.findViewById(R.id.tv_search_share_file).performClick();
            await(() -> list(activity).getAdapter().getItemCount() >= 2);
            // g3's file and the list's footer: nothing of g1, a group of the company left
            assertEquals(2, list(activity).getAdapter().getItemCount());

            Intent uploads = new Intent(activity, KdMyFileListActivity.class)
                    .putExtra("titleName", activity.getString(R.string.myfile_upload_byme));
            KdMyFileListActivity mine = Robolectric.buildActivity(KdMyFileListActivity.class, uploads).setup().get();
            await(() -> list(mine).getAdapter().getItemCount() >= 4);
            // 我上传的: the header row, quote.pdf of g3, plan.xlsx of no group and the footer; not budget.pdf of g1
            assertEquals(4, list(mine).getAdapter().getItemCount());
        } finally {
            Me.get().open_eid = ""; // the signed-in user outlives the test
        }
    }

    @Test
    public void anEmptyPublicListShowsItsHint() throws Exception {
        Intent start = new Intent(MelvenixApplication.getContext(), KdFileMainActivity.class).putExtra("groupId", "g1");
        KdFileMainActivity activity = Robolectric.buildActivity(KdFileMainActivity.class, start).setup().get();
        activity.findViewById(R.id.tv_search_public_file).performClick();
        View hint = activity.findViewById(R.id.fag_nofile_view);
        await(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.file_no_public_file),
                ((TextView) activity.findViewById(R.id.no_file_hint_text)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myUploadsAddToThePicksSoFar() throws Exception {
        KdFileInfo earlier = new KdFileInfo();
        earlier.setFileId("f1");
        Intent start = new Intent(MelvenixApplication.getContext(), KdMyFileListActivity.class)
                .putExtra("titleName", MelvenixApplication.getContext().getString(R.string.myfile_upload_byme))
                .putExtra("selectFileMode", true).putExtra("selectSize", 1)
                .putExtra("fileList", new java.util.ArrayList<>(java.util.Collections.singletonList(earlier)));
        KdMyFileListActivity activity = Robolectric.buildActivity(KdMyFileListActivity.class, start).setup().get();
        // the list's header row comes first, then the user's own document
        await(() -> list(activity).getAdapter().getItemCount() >= 3);
        tapRow(activity, 1);
        TextView send = activity.findViewById(R.id.btn_right);
        assertEquals(activity.getString(R.string.file_send_size, 2), send.getText().toString());
        send.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<KdFileInfo> files = (List<KdFileInfo>) shadowOf(activity).getResultIntent().getSerializableExtra("fileList");
        assertEquals(2, files.size());
        assertEquals("f2", files.get(1).getFileId());
    }

    @Test
    public void myUploadsLeftAndOpenedAgainBeforeTheirFirstPageCameListEachFileOnce() throws Exception {
        java.util.Map<String, StubServer.Route> routes = org.robolectric.util.ReflectionHelpers.getStaticField(StubServer.class, "ROUTES");
        StubServer.Route myDocs = routes.get("docrest/doc/user/myDocs");
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        StubServer.route("docrest/doc/user/myDocs", call -> {
            held.await(5, java.util.concurrent.TimeUnit.SECONDS); // the answers come only once the tabs were switched
            return myDocs.handle(call);
        });
        try {
            Intent start = new Intent(MelvenixApplication.getContext(), KdMyFileListActivity.class)
                    .putExtra("titleName", MelvenixApplication.getContext().getString(R.string.myfile_upload_byme));
            KdMyFileListActivity activity = Robolectric.buildActivity(KdMyFileListActivity.class, start).setup().get();
            activity.findViewById(R.id.search_img).performClick();
            activity.findViewById(R.id.search_doc).performClick();
            held.countDown();
            await(() -> list(activity).getAdapter().getItemCount() >= 3);
            for (int i = 0; i < 50; i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            // the header row, plan.xlsx once and the footer
            assertEquals(3, list(activity).getAdapter().getItemCount());
        } finally {
            StubServer.route("docrest/doc/user/myDocs", myDocs);
        }
    }
}
