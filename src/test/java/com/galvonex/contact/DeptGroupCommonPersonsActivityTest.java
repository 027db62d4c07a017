package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeptGroupCommonPersonsActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void managersArePickedFromTheDepartmentAndTheLastOneStays() throws Exception {
        // the department's group screen, with 王强 its manager, opens the picker of its managers
        Intent detail = new Intent().putExtra(DeptGroupDetailActivity.EXTRA_ORG_ID, "d1").putExtra(DeptGroupDetailActivity.EXTRA_NAME, "研发部")
                .putStringArrayListExtra(DeptGroupDetailActivity.EXTRA_MANAGER_IDS, new ArrayList<>(Arrays.asList("p3")));
        DeptGroupDetailActivity group = Robolectric.buildActivity(DeptGroupDetailActivity.class, detail).setup().get();
        TextView count = group.findViewById(R.id.tv_group_manager_count);
        waitFor(() -> count.getText().length() > 0);
        group.findViewById(R.id.iv_to_addmanagers).performClick();
        Intent intent = shadowOf(group).getNextStartedActivityForResult().intent;
        Activity activity = Robolectric.buildActivity(DeptGroupCommonPersonsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_persons);
        waitFor(() -> list.getCount() == 2);
        assertEquals("李娜", ((PersonDetail) list.getAdapter().getItem(0)).name);

        // the only manager can't be let go
        list.performItemClick(null, 1, 1);
        assertEquals("至少保留一名管理员", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("李");
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertEquals("确定(2)", confirm.getText().toString());
        confirm.performClick();
        List<PersonDetail> picked = (List<PersonDetail>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("intent_select_persons_result");
        assertEquals(2, picked.size());
    }
}
