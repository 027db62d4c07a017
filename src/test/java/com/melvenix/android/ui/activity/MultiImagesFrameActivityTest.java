package com.melvenix.android.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.chatfile.ui.GroupFileMainActivity;
import com.galvonex.im.ImageFrameDialog;
import com.galvonex.mediapicker.widget.KDGalleryView;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The picture viewer as a group's files open it: the picture among the group's pictures, and its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MultiImagesFrameActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        file("f1", "budget.pdf", "10:00");
        file("f2", "team.png", "11:00");
        file("f3", "site.jpg", "13:00");
        StubServer.table("files").get("f2").put("msgId", "m2"); // team.png was sent in the group's chat
    }

    private static void file(String id, String name, String time) throws Exception {
        StubServer.table("files").put(id, new JSONObject().put("fileId", id).put("fileName", name)
                .put("fileExt", name.substring(name.indexOf('.') + 1)).put("fileLength", 5).put("groupId", "g1")
                .put("folderId", "0").put("ownerId", "u1").put("uploadDate", "2026-12-18 " + time + ":00")
                .put("content", "aGVsbG8="));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void aGroupPictureShowsAtItsPlaceAmongTheGroupsPicturesWithItsMenu() throws Exception {
        GroupFileMainActivity main = Robolectric.buildActivity(GroupFileMainActivity.class,
                new Intent().putExtra("EXTRA_GROUP_ID", "g1")).setup().get();
        RecyclerView list = main.findViewById(R.id.fileListRv);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // newest first: site.jpg, team.png, budget.pdf; the pdf is no picture
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MultiImagesFrameActivity.class.getName(), opened.getComponent().getClassName());

        MultiImagesFrameActivity viewer = Robolectric.buildActivity(MultiImagesFrameActivity.class, opened).setup().get();
        assertEquals(null, viewer.getSupportActionBar()); // full screen, with no app bar over it
        KDGalleryView gallery = viewer.findViewById(R.id.gallery);
        assertEquals("2/2", gallery.indexView.getText().toString());
        assertEquals("查看原图(5B)", gallery.originalButton.getText().toString());

        gallery.moreButton.performClick();
        await(() -> viewer.getSupportFragmentManager().findFragmentByTag(ImageFrameDialog.TAG) != null);
        shadowOf(getMainLooper()).idle();
        ViewGroup actions = ((DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag(ImageFrameDialog.TAG))
                .getDialog().findViewById(R.id.ll_actions);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            rows.add(((TextView) actions.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("转发", "收藏", "编辑", "定位到聊天位置", "保存到手机"), rows);
        actions.getChildAt(3).performClick(); // the chat opens at the picture's message
        Intent chat = shadowOf(viewer).getNextStartedActivity();
        assertEquals("g1/m2", chat.getStringExtra("groupId") + "/" + chat.getStringExtra("msgId"));
    }
}
