package com.galvonex.search.yunfile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.KdFileInfo;
import com.nbg.melvenix.client.R;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class SearchYunFileActivityTest {

    private SearchYunFileActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        String[] names = {"Budget 2026.xlsx", "budget notes.txt", "Team photo.png"};
        for (int i = 0; i < names.length; i++) {
            StubServer.table("files").put("f" + i, new JSONObject().put("fileId", "f" + i)
                    .put("fileName", names[i]).put("fileLength", 1024 * (i + 1)).put("content", ""));
        }
        activity = Robolectric.buildActivity(SearchYunFileActivity.class).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private void search(String key) {
        EditText input = activity.findViewById(R.id.common_search_input);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void searchPickAndSend() throws Exception {
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        search("budget");
        await(() -> list.getAdapter().getItemCount() == 3); // two files and the footer
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("发送(1)", activity.getTitleBar().getTopRightBtn().getText().toString());

        activity.getTitleBar().getTopRightBtn().performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        @SuppressWarnings("unchecked")
        List<KdFileInfo> files = (List<KdFileInfo>) data.getSerializableExtra("fileList");
        assertEquals(1, files.size());
        assertEquals("budget notes.txt", files.get(0).getFileName());
    }

    @Test
    public void aFilePickedUnderOneKeywordShowsTickedUnderTheNext() throws Exception {
        RecyclerView list = activity.findViewById(R.id.fileListRv);
        search("budget");
        await(() -> list.getAdapter().getItemCount() == 3);
        layOut(list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // budget notes.txt
        search("notes");
        await(() -> list.getAdapter().getItemCount() == 2); // budget notes.txt and the footer
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.item_check).isSelected());
        row.performClick(); // a tap unpicks it
        assertEquals("发送", activity.getTitleBar().getTopRightBtn().getText().toString());
    }

    @Test
    public void emptyKeywordIsIgnoredAndNoMatchShowsEmpty() throws Exception {
        View empty = activity.findViewById(R.id.fag_nofile_view);
        search("   ");
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, empty.getVisibility());
        search("invoice");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(!activity.getTitleBar().getTopRightBtn().isEnabled());
    }
}
