package com.galvonex.contact.role.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvonex.contact.ResultAtFinish;
import com.galvonex.contact.domain.RoleInfo;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ResultAtFinish.class)
public class RoleGroupsMainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void findsARoleByNameAndHandsTheChoiceBack() throws Exception {
        Intent intent = new Intent().putExtra("intent_req_appids", "10001").putExtra("intent_ismulti", true);
        RoleGroupsMainActivity activity = Robolectric.buildActivity(RoleGroupsMainActivity.class, intent).setup().get();
        ListView groups = activity.findViewById(R.id.mListView);
        await(() -> groups.getCount() > 0);
        assertEquals(1, groups.getCount());

        ListView found = activity.findViewById(R.id.mListView_Search);
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("审计");
        await(() -> found.getCount() > 0);
        assertEquals(View.VISIBLE, found.getVisibility());
        found.getAdapter().getView(0, null, found).performClick();
        activity.findViewById(R.id.tv_department_bottom_btn_new).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> roles = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("intent_selected_back");
        assertEquals("auditor", ((RoleInfo) roles.get(0)).getId());
    }

    @Test
    public void theBackKeyHandsThePickedRolesBackAsTheTitlesBackDoes() throws Exception {
        RoleGroupsMainActivity activity = Robolectric.buildActivity(RoleGroupsMainActivity.class,
                new Intent().putExtra("intent_req_appids", "10001").putExtra("intent_ismulti", true)).setup().get();
        ListView found = activity.findViewById(R.id.mListView_Search);
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("审计");
        await(() -> found.getCount() > 0);
        found.getAdapter().getView(0, null, found).performClick();
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> roles = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("intent_selected_back");
        assertEquals("auditor", ((RoleInfo) roles.get(0)).getId());
    }

    @Test
    public void aSearchWithoutMatchShowsTheEmptyText() throws Exception {
        RoleGroupsMainActivity activity = Robolectric.buildActivity(RoleGroupsMainActivity.class,
                new Intent().putExtra("intent_req_appids", "10001")).setup().get();
        View empty = activity.findViewById(R.id.tv_empty_data);
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("没有这个角色");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.mListView_Search)).getCount());
    }
}
