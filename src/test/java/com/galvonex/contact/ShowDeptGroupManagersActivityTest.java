package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A department group's managers, read back by id after they were picked from the department's people. */
@RunWith(RobolectricTestRunner.class)
public class ShowDeptGroupManagersActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePickedManagersAreShownAndTheLastOneStays() throws Exception {
        StubServer.start();
        StubServer.clear();
        // the department's people, as its group screen's picker fetches them
        Intent pick = new Intent().putExtra("intent_deptgroup_orgid", "d1");
        ListView people = Robolectric.buildActivity(DeptGroupCommonPersonsActivity.class, pick).setup().get().findViewById(R.id.lv_persons);
        await(() -> people.getCount() == 2);
        // the department's group screen, before its group is made, opens its managers
        Intent detail = new Intent().putExtra(DeptGroupDetailActivity.EXTRA_ORG_ID, "d1").putExtra(DeptGroupDetailActivity.EXTRA_NAME, "研发部")
                .putStringArrayListExtra(DeptGroupDetailActivity.EXTRA_MANAGER_IDS, new ArrayList<>(Arrays.asList("p3")));
        DeptGroupDetailActivity group = Robolectric.buildActivity(DeptGroupDetailActivity.class, detail).setup().get();
        group.findViewById(R.id.rl_show_all_admin).performClick();
        Intent intent = shadowOf(group).getNextStartedActivityForResult().intent;
        ShowDeptGroupManagersActivity page = Robolectric.buildActivity(ShowDeptGroupManagersActivity.class, intent).setup().get();
        ListView managers = page.findViewById(R.id.listview_managers);
        await(() -> managers.getCount() == 1);
        assertEquals("王强", ((PersonDetail) managers.getAdapter().getItem(0)).name);
        assertEquals("管理员（1/10）", ((TextView) page.findViewById(R.id.tv_managers)).getText().toString());

        // the only manager can't be removed: a tip, and he stays
        managers.getOnItemLongClickListener().onItemLongClick(managers, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.galvonex.utils.dialog.MyDialogBase.class, ShadowDialog.getLatestDialog().getClass());
        page.onBackPressed();
        List<PersonDetail> back = (List<PersonDetail>) shadowOf(page).getResultIntent().getSerializableExtra("intent_deptgroup_select_resultback");
        assertEquals(1, back.size());
    }
}
