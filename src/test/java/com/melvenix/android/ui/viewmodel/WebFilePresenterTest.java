package com.melvenix.android.ui.viewmodel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;

import fileshare.FileShareHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class WebFilePresenterTest {

    private Activity activity;

    /** The signed-in user outlives the test: who was there before it. */
    private String userBefore;

    @Before
    public void setUp() throws Exception {
        userBefore = Me.get().userId;
        StubServer.start();
        StubServer.clear();
        StubServer.table("files").put("f1", new JSONObject().put("fileId", "f1").put("fileName", "budget.txt")
                .put("content", Base64.getEncoder().encodeToString("q1 budget".getBytes(StandardCharsets.UTF_8))));
        activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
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
    public void openWithOtherDownloadsThenOpensTheLocalCopy() throws Exception {
        KdFileInfo file = new KdFileInfo("f1", "budget.txt", "txt", 9, "u1");
        WebFilePresenter presenter = new WebFilePresenter(activity, file);
        presenter.openWithOther(activity, file);
        await(() -> FileShareHelper.getDownloadedFilePath(file) != null);
        String path = FileShareHelper.getDownloadedFilePath(file);
        assertNotNull(path);
        assertEquals("q1 budget", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("budget.txt"));

        // the copy is here now: the next open needs no download
        presenter.openWithOther(activity, file);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void forwardHandsTheStoredFileToTheChatPicker() throws Exception {
        KdFileInfo file = new KdFileInfo("f1", "budget.txt", "txt", 9, "u1");
        new WebFilePresenter(activity, file).forwardFile(activity, 1, file);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galvonex.im.forward.activity.ForwardingSelectActivity", picker.getComponent().getClassName());
        SendMessageItem message = (SendMessageItem) picker.getSerializableExtra("ShareMsg");
        assertEquals(8, message.msgType);
        assertEquals("f1", new JSONObject(message.param).getString("file_id"));
    }

    @Test
    public void aFileTheServerLacksFailsAndStaysUndownloaded() throws Exception {
        KdFileInfo file = new KdFileInfo("gone", "old.txt", "txt", 3, "u1");
        new WebFilePresenter(activity, file).shareFile(activity, file);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(FileShareHelper.getDownloadedFilePath(file));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collectPutsTheFileInTheUsersFavourites() throws Exception {
        Me.get().userId = "u7";
        KdFileInfo file = new KdFileInfo("f1", "budget.txt", "txt", 9, "u1");
        new WebFilePresenter(activity, file).collect();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }
}
