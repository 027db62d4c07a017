package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The phone-contact picker: confirming fewer contacts than the caller's minimum is refused; without limits the picks go back. */
@RunWith(RobolectricTestRunner.class)
public class LocalMobileContactActivtyTest {

    @Test
    public void confirmingBelowTheMinimumIsRefused() {
        Intent intent = new Intent().putExtra("req_select_mobile_contact_ismulti", true)
                .putExtra("req_select_mobile_contact_min", 1).putExtra("req_select_mobile_contact_max", 5);
        LocalMobileContactActivty activity = Robolectric.buildActivity(LocalMobileContactActivty.class, intent).setup().get();
        activity.findViewById(R.id.confirm_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_75, 1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutLimitsThePreselectedContactsAreHandedBack() {
        Intent intent = new Intent().putExtra("req_select_mobile_contact_ismulti", true)
                .putExtra("req_select_mobile_contact_selected", "[{\"phone\":\"13700000001\",\"name\":\"小明\"}]");
        LocalMobileContactActivty activity = Robolectric.buildActivity(LocalMobileContactActivty.class, intent).setup().get();
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertTrue(confirm.isClickable());
        confirm.performClick();
        assertTrue(activity.isFinishing());
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("select_mobile_contact_result");
        assertEquals(1, picked.size());
    }
}
