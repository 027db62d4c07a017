package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MobileContactSelectorActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The number typed on the phone screen comes back as a picked person. */
    private static void typeIn(Activity activity, String name, String phone) {
        activity.findViewById(R.id.ll_input_phoneinvite).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InvitesPhoneNumberActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.getBooleanExtra("intent_is_from_mobilecontactselector", false));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("result_name_back", name).putExtra("result_phone_back", phone));
    }

    @Test
    public void invitesTheTypedInPeopleAsOutsideFriends() throws Exception {
        Activity activity = Robolectric.buildActivity(MobileContactSelectorActivity.class).setup().get();
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertFalse(confirm.isEnabled());
        typeIn(activity, "王五", "13800000011");
        typeIn(activity, "", "13800000012");
        assertEquals(activity.getString(R.string.personcontactselect_btn_text_with_size, 2), confirm.getText().toString());

        confirm.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("王五", StubServer.table("extusers").get("13800000011_ext").getString("name"));
        // no name typed: the number stands for it
        assertEquals("13800000012", StubServer.table("extusers").get("13800000012_ext").getString("name"));
    }
}
