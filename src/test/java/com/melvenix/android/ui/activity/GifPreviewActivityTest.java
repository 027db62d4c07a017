package com.melvenix.android.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dornemex.eas.eclite.model.GifInfo;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.galvonex.im.ImageFrameDialog;
import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.ui.view.TitleBar;
import com.google.gson.Gson;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.drawable.AnimatedGifDrawable;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class GifPreviewActivityTest {
    /** A 1x1 GIF. */
    private static final String GIF = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";
    private File gif;

    /** The signed-in user outlives the test: who was there before it. */
    private String userBefore;

    @Before
    public void setUp() throws Exception {
        userBefore = Me.get().userId;
        StubServer.start();
        StubServer.clear();
        gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "smile.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write(Base64.getDecoder().decode(GIF));
        }
        StubServer.table("files").put("f9", new JSONObject().put("fileId", "f9").put("fileName", "smile.gif"));
    }

    @After
    public void putBackTheUser() {
        Me.get().userId = userBefore;
    }

    private static GifPreviewActivity open(String infoJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifPreviewActivity.class)
                .putExtra("extra_gif_info", new Gson().fromJson(infoJson, GifInfo.class));
        return Robolectric.buildActivity(GifPreviewActivity.class, intent).setup().get();
    }

    private static void tapMenu(GifPreviewActivity activity, String title) {
        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ImageFrameDialog.TAG);
        assertNotNull(sheet);
        Dialog dialog = sheet.getDialog();
        ViewGroup rows = dialog.findViewById(R.id.ll_actions);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    @Test
    public void aLocalGifShowsLoopingAndItsMessageCanBeForwarded() throws Exception {
        String message = "{\"msgId\":\"m9\",\"groupId\":\"g1\",\"msgType\":8,\"content\":\"[表情]\","
                + "\"paramJson\":\"{\\\"file_id\\\":\\\"f9\\\",\\\"emojiType\\\":\\\"gif\\\"}\"}";
        Group group = new Group();
        group.groupId = "g1";
        group.groupName = "项目组";
        new XTMessageDataHelper(RuntimeEnvironment.getApplication()).update(group);
        GifPreviewActivity activity = open("{\"localFilePath\":\"" + gif.getAbsolutePath()
                + "\",\"canSaveMyEmotion\":true,\"entity\":" + message + "}");
        SketchImageView image = activity.findViewById(R.id.gif_image);
        assertEquals(null, activity.getSupportActionBar()); // full screen, with no app bar over it
        assertTrue(image.getDrawable() instanceof AnimatedGifDrawable);
        assertEquals(65535, ((AnimatedGifDrawable) image.getDrawable()).getLoopCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_progress).getVisibility());

        tapMenu(activity, "转发");
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galvonex.im.forward.activity.ForwardingSelectActivity", forward.getComponent().getClassName());
        assertEquals("[表情]", ((SendMessageItem) forward.getSerializableExtra("ShareMsg")).content);
    }

    @Test
    public void collectingTheGifAddsItToTheUsersEmotions() throws Exception {
        Me.get().userId = "u1";
        String message = "{\"msgId\":\"m9\",\"groupId\":\"g1\",\"msgType\":8,"
                + "\"paramJson\":\"{\\\"file_id\\\":\\\"f9\\\",\\\"emojiType\\\":\\\"gif\\\"}\"}";
        GifPreviewActivity activity = open("{\"localFilePath\":\"" + gif.getAbsolutePath()
                + "\",\"canSaveMyEmotion\":true,\"entity\":" + message + "}");
        tapMenu(activity, "添加到表情");
        for (int i = 0; i < 250 && StubServer.table("emotions").isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        JSONObject emotion = StubServer.table("emotions").values().iterator().next();
        assertEquals("f9", emotion.getString("fileId"));
        assertEquals("u1", emotion.getString("userId"));
    }

    @Test
    public void aUserWithTheMostEmotionsTheEditorListedIsSentToSortThemOut() throws Exception {
        Me.get().userId = "u1";
        for (int i = 0; i < 500; i++) {
            StubServer.table("emotions").put("e" + i, new JSONObject().put("emotionId", "e" + i)
                    .put("userId", "u1").put("fileId", "f9").put("order", i));
        }
        TitleBar editor = Robolectric.buildActivity(EmotionEditActivity.class).setup().get().findViewById(R.id.titlebar);
        for (int i = 0; i < 250 && !"编辑表情(500)".equals(editor.getTopTitle()); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        String gifJson = "{\"localFilePath\":\"" + gif.getAbsolutePath() + "\",\"canSaveMyEmotion\":true,"
                + "\"entity\":{\"msgId\":\"m9\",\"msgType\":8,\"paramJson\":\"{\\\"file_id\\\":\\\"f9\\\"}\"}}";
        GifPreviewActivity activity = open(gifJson);
        tapMenu(activity, "添加到表情");
        MyDialogBase full = (MyDialogBase) ShadowDialog.getLatestDialog();
        assertEquals("去整理", full.getRightButton().getText().toString());
        full.getRightButton().performClick();
        assertEquals(EmotionEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(500, StubServer.table("emotions").size());

        // another user on this device, with no emotions of his own, collects it
        Me.get().userId = "u2";
        tapMenu(open(gifJson), "添加到表情");
        for (int i = 0; i < 250 && StubServer.table("emotions").size() == 500; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(501, StubServer.table("emotions").size());
    }

    @Test
    public void aGifWithNoSourceClosesThePage() {
        assertTrue(open("{\"canSaveMyEmotion\":true}").isFinishing());
        // a local file that is gone, and no address to download from
        assertTrue(open("{\"localFilePath\":\"/nowhere/gone.gif\"}").isFinishing());
    }
}
