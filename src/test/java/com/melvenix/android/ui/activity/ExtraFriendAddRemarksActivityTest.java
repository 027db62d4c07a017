package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvenix.android.domain.PhonePeople;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExtraFriendAddRemarksActivityTest {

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
    public void addsThePhoneContactAsAnOutsideFriendWithNameAndCompany() throws Exception {
        PhonePeople people = new PhonePeople();
        people.setId("7");
        people.setName("王五");
        people.setNumber("138 0000 0011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraFriendAddRemarksActivity.class)
                .putExtra("intent_phone_people", people);
        Activity activity = Robolectric.buildActivity(ExtraFriendAddRemarksActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_extfriend_name)).setText("王五");
        activity.findViewById(R.id.btn_extfriend_add).performClick();
        assertEquals(activity.getString(R.string.contact_extfriend_company_and_name_isempty), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_extfriend_remark)).setText("华东贸易");
        activity.findViewById(R.id.btn_extfriend_add).performClick();
        waitFor(activity::isFinishing);
        JSONObject friend = StubServer.table("extfriends").get("13800000011_ext");
        assertEquals("华东贸易", friend.getString("company_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000011_ext", shadowOf(activity).getResultIntent().getStringExtra("extfriend_extid"));
    }
}
