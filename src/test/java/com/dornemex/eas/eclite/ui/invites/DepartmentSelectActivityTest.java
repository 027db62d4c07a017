package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.OrgInfo;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The department picker that the light apps' selectOrg / selectDepts calls open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class DepartmentSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void picksANestedDepartmentFromTheTree() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class);
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class, start).setup().get();
        final ListView list = activity.findViewById(R.id.department_list);
        await(() -> list.getCount() == 3);
        assertEquals(3, list.getCount());
        int nested = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).trim().equals("测试组")) {
                nested = i;
            }
        }
        // the child is listed right under its parent
        assertEquals("研发部", String.valueOf(list.getItemAtPosition(nested - 1)).trim());
        list.performItemClick(null, nested, nested);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("d11", result.getStringExtra("department_id"));
        ArrayList<?> picked = (ArrayList<?>) result.getSerializableExtra("department_names_list");
        assertEquals("测试组", ((OrgInfo) picked.get(0)).name);
    }

    @Test
    public void aCompanyWithoutDepartmentsOpensTheOrgNullScreen() throws Exception {
        // one department, under no root: the company's root has none
        StubServer.table("orgs").put("x", new org.json.JSONObject().put("id", "x").put("parentId", "elsewhere")
                .put("orgName", "孤立部门").put("weights", "1"));
        com.dornemex.eas.eclite.model.Me before = com.dornemex.eas.eclite.model.Me.get();
        com.dornemex.eas.eclite.model.Me admin = new com.dornemex.eas.eclite.model.Me();
        admin.isAdmin = true;
        com.dornemex.eas.eclite.model.Me.put(admin);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class);
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class, start).setup().get();
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.melvenix.android.ui.fragment.XTColleagueOrgNullActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DepartmentSelectActivity", next.getStringExtra("from_activity"));
        assertTrue(next.getBooleanExtra("IsAdmin", false)); // the admin may set departments up there
        com.dornemex.eas.eclite.model.Me.put(before);
    }

    @Test
    public void aLightAppsDepartmentsStartTickedAmongAllOthers() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)
                .putExtra("is_multiple_choice", true)
                .putExtra("extra_whitelist_lightapp", new ArrayList<>(Arrays.asList("d2", "d9")));
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class, start).setup().get();
        final ListView list = activity.findViewById(R.id.department_list);
        await(() -> list.getCount() == 3);
        activity.findViewById(R.id.department_confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<?> picked = (ArrayList<?>) result.getSerializableExtra("department_names_list");
        assertEquals(1, picked.size());
        assertEquals("市场部", ((OrgInfo) picked.get(0)).name);
        // the one the list did not show goes back as it came
        assertEquals(Collections.singletonList("d9"), result.getSerializableExtra("extra_whitelist_lightapp"));
    }

    @Test
    public void theDepartmentsTickedStayTickedWhenTheDeviceTurns() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)
                .putExtra("is_multiple_choice", true);
        org.robolectric.android.controller.ActivityController<DepartmentSelectActivity> screen =
                Robolectric.buildActivity(DepartmentSelectActivity.class, start).setup();
        ListView list = screen.get().findViewById(R.id.department_list);
        await(() -> list.getCount() == 3);
        list.performItemClick(null, 0, 0);
        android.content.res.Configuration turned = new android.content.res.Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);
        ListView shown = screen.get().findViewById(R.id.department_list);
        await(() -> shown.getCount() == 3);
        screen.get().findViewById(R.id.department_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        assertEquals(1, ((ArrayList<?>) shadowOf(screen.get()).getResultIntent().getSerializableExtra("department_names_list")).size());
    }

    @Test
    public void confirmWithNothingTickedAnswersOnlyWhereAnEmptyPickIsAllowed() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)
                .putExtra("is_multiple_choice", true);
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class, start).setup().get();
        activity.findViewById(R.id.department_confirm).performClick();
        // selectOrg answers no empty pick: the picker stays open (back cancels)
        assertFalse(activity.isFinishing());
        DepartmentSelectActivity allowed = Robolectric.buildActivity(DepartmentSelectActivity.class,
                new Intent(start).putExtra("intent_is_allow_empty", true)).setup().get();
        allowed.findViewById(R.id.department_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(allowed).getResultCode());
    }
}
