package app.docdownload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.FileDetail;
import com.melvenix.android.domain.KdFileInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;
import storage.FileStorageHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class FileDownloadPresenterTest {

    static final class View implements FileDownloadPresenter.FileDownloadView {
        final List<String> events = new ArrayList<>();
        FileDetail detail;

        public void onPrepare() { events.add("prepare"); }
        public void onProgress(int progress) { events.add("progress " + progress); }
        public void onDownloadSuccess() { events.add("success"); }
        public void onDownloadFailed() { events.add("failed"); }
        public void onFileDetailLoaded(FileDetail fileDetail, Runnable runnable) {
            detail = fileDetail;
            events.add("detail");
        }
    }

    private final View view = new View();
    private final FileDownloadPresenter presenter = new FileDownloadPresenter(view);

    /** The signed-in user outlives the test: who was there before it. */
    private String userBefore;

    @Before
    public void setUp() throws Exception {
        userBefore = Me.get().userId;
        StubServer.start();
        StubServer.clear();
        StubServer.table("files").put("f1", new JSONObject().put("fileId", "f1").put("fileName", "plan.txt")
                .put("content", Base64.getEncoder().encodeToString("quarter plan".getBytes(StandardCharsets.UTF_8))));
    }

    @After
    public void putBackTheUser() {
        Me.get().userId = userBefore;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void downloadLandsInTheFilesFolder() throws Exception {
        KdFileInfo file = new KdFileInfo("f1", "plan.txt", "txt", 12, "u1");
        presenter.startDownload(file);
        await(() -> view.events.contains("success"));
        assertEquals("prepare", view.events.get(0));
        assertTrue(view.events.toString(), view.events.contains("progress 100"));
        File saved = new File(FileStorageHelper.getLocalPath(file));
        assertTrue(saved.getPath(), saved.getPath().contains("/files/"));
        assertEquals("quarter plan", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unknownFileFailsAndLeavesNothing() throws Exception {
        KdFileInfo file = new KdFileInfo("missing", "gone.doc", "doc", 3, "u1");
        presenter.startDownload(file);
        await(() -> view.events.contains("failed"));
        assertFalse(view.events.contains("success"));
        assertFalse(new File(FileStorageHelper.getLocalPath(file)).exists());
    }

    @Test
    public void detailCountsTheUsersWhoOperated() throws Exception {
        presenter.loadFileDetail(null, new KdFileInfo(), null);
        assertNull(view.detail);
        Me.get().userId = "u7";
        KdFileInfo file = new KdFileInfo("f1", "plan.txt", "txt", 12, "u1");
        presenter.operateFile(1, file);
        // nobody hears the answer to the operation: wait until the server has it
        await(() -> StubServer.table("fileops").containsKey("f1"));
        view.events.clear();
        presenter.loadFileDetail(null, file, null);
        await(() -> view.events.contains("detail"));
        assertEquals(1, view.detail.readCount);
        assertEquals("u7", view.detail.users.get(0));
    }
}
