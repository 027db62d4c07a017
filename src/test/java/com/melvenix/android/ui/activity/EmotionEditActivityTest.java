package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Editing the custom emotions: the user's list from the stand-in, selecting, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class EmotionEditActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u1";
        me.userId = "u1";
        Me.put(me);
        emotion("e1", "u1", 1);
        emotion("e2", "u1", 2);
        emotion("e3", "u2", 3);
    }

    private static void emotion(String id, String userId, long order) throws Exception {
        StubServer.table("emotions").put(id, new JSONObject().put("emotionId", id).put("userId", userId)
                .put("fileId", "f" + id).put("order", order));
    }

    /** In 整理, the first emotion selected and 删除 tapped: the sheet asks. */
    private static void askToRemoveTheFirst(EmotionEditActivity activity) {
        activity.findViewById(R.id.btn_right).performClick();
        RecyclerView grid = activity.findViewById(R.id.gallery_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.item_check).performClick();
        activity.findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheUsersEmotionsAndDeletesTheSelectedOne() throws Exception {
        EmotionEditActivity activity = Robolectric.buildActivity(EmotionEditActivity.class).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.titlebar);
        waitFor(() -> "编辑表情(2)".equals(titleBar.getTopTitle()));
        RecyclerView grid = activity.findViewById(R.id.gallery_grid);
        // two emotions and the add cell
        assertEquals(3, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.btn_right).performClick();
        View bottomBar = activity.findViewById(R.id.bottom_bar);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        // nothing selected: no action is offered
        assertTrue(!activity.findViewById(R.id.tv_remove).isEnabled());

        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).findViewById(R.id.item_check).performClick();
        assertTrue(activity.findViewById(R.id.tv_remove).isEnabled());

        activity.findViewById(R.id.tv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_action_item).performClick();
        waitFor(() -> "编辑表情(1)".equals(titleBar.getTopTitle()));
        assertTrue(!StubServer.table("emotions").containsKey("e1"));
        assertTrue(StubServer.table("emotions").containsKey("e3"));
    }

    @Test
    public void theEmotionMovedToTheFrontLastComesFirst() throws Exception {
        EmotionEditActivity activity = Robolectric.buildActivity(EmotionEditActivity.class).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.titlebar);
        waitFor(() -> "编辑表情(2)".equals(titleBar.getTopTitle()));
        activity.findViewById(R.id.btn_right).performClick();
        RecyclerView grid = activity.findViewById(R.id.gallery_grid);
        for (String first : new String[]{"e2", "e1"}) { // the second of the row each time
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            grid.getChildAt(1).findViewById(R.id.item_check).performClick();
            activity.findViewById(R.id.tv_move_to_front).performClick();
            String other = first.equals("e1") ? "e2" : "e1";
            waitFor(() -> !activity.findViewById(R.id.tv_move_to_front).isEnabled());
            assertTrue(StubServer.table("emotions").get(first).getLong("order")
                    < StubServer.table("emotions").get(other).getLong("order"));
        }
    }

    @Test
    public void deletingAnEmotionDeletedOnAnotherDeviceIsRefusedInChinese() throws Exception {
        EmotionEditActivity activity = Robolectric.buildActivity(EmotionEditActivity.class).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.titlebar);
        waitFor(() -> "编辑表情(2)".equals(titleBar.getTopTitle()));
        StubServer.table("emotions").remove("e1");
        askToRemoveTheFirst(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_action_item).performClick();
        waitFor(() -> "该表情不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDeleteSheetClosesWhenTheDeviceTurns() throws Exception {
        ActivityController<EmotionEditActivity> controller = Robolectric.buildActivity(EmotionEditActivity.class).setup();
        EmotionEditActivity activity = controller.get();
        TitleBar titleBar = activity.findViewById(R.id.titlebar);
        waitFor(() -> "编辑表情(2)".equals(titleBar.getTopTitle()));
        askToRemoveTheFirst(activity);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // remade without its 删除 row, the sheet would offer only 取消 over a screen out of edit mode
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
