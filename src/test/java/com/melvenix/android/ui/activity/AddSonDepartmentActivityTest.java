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
        activity.findViewById(R.id.btn_right).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        boolean added = false;
        for (JSONObject org : StubServer.table("orgs").values()) {
            added |= "自动化组".equals(org.optString("orgName")) && "d1".equals(org.optString("parentId"));
        }
        assertTrue(added);
    }
}
