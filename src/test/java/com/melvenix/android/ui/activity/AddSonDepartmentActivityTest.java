package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddSonDepartmentActivityTest {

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
    public void addsANamedSubDepartmentUnderTheParent() throws Exception {
        AddSonDepartmentActivity activity = Robolectric.buildActivity(AddSonDepartmentActivity.class,
                new Intent().putExtra("extra_org_id", "d1")).setup().get();
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(activity.getString(R.string.navorg_dept_empty_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_dept_name)).setText("自动化组");
        // its head, as the manager picker's search hands him back
        com.dornemex.eas.eclite.model.PersonDetail head = new com.dornemex.eas.eclite.model.PersonDetail();
        head.id = head.wbUserId = "p2";
        app.util.ObjectHolder.getInstance().setValue(new java.util.ArrayList<>(java.util.Collections.singletonList(head)));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 14),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        activity.findViewById(R.id.btn_right).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        boolean added = false;
        for (JSONObject org : StubServer.table("orgs").values()) {
            added |= "自动化组".equals(org.optString("orgName")) && "d1".equals(org.optString("parentId"))
                    && "[\"p2\"]".equals(org.optString("managerIds"));
        }
        assertTrue(added);
    }

    @Test
    public void aSubDepartmentOfOneAnotherAdminDeletedIsRefused() throws Exception {
        AddSonDepartmentActivity activity = Robolectric.buildActivity(AddSonDepartmentActivity.class,
                new Intent().putExtra("extra_org_id", "gone")).setup().get();
        ((EditText) activity.findViewById(R.id.et_dept_name)).setText("自动化组");
        activity.findViewById(R.id.btn_right).performClick();
        await(() -> "该部门不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该部门不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
