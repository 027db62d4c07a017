package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenix.android.domain.PhonePeople;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocalContactRecommendActivityTest {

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
    public void recommendsTheHottestFirstAndInvitesOrIgnoresThem() throws Exception {
        StubServer.table("recommends").put("r1", new JSONObject().put("name", "周八").put("phone", "13800000042")
                .put("by", new JSONArray().put("u1")));
        StubServer.table("recommends").put("r2", new JSONObject().put("name", "孙七").put("phone", "13800000041")
                .put("by", new JSONArray().put("u1").put("u3")));
        Activity activity = Robolectric.buildActivity(LocalContactRecommendActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_local_recommend);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("孙七", ((PhonePeople) rows.getItem(0)).getName());

        rows.getView(1, null, list).findViewById(R.id.tv_contact_invite).performClick();
        waitFor(() -> ((PhonePeople) rows.getItem(1)).inviteStauts == 3);
        assertTrue(StubServer.table("invites").containsKey("13800000042"));

        rows.getView(0, null, list).findViewById(R.id.tv_contact_refuse).performClick();
        assertEquals(1, ((PhonePeople) rows.getItem(0)).inviteStauts);
    }

    @Test
    public void thePickerTurnedWithTheDeviceStillOpens() throws Exception {
        app.util.ObjectHolder.getInstance().setValue(new java.util.ArrayList<com.dornemex.eas.eclite.model.PersonDetail>());
        org.robolectric.android.controller.ActivityController<LocalContactRecommendActivity> picker = Robolectric
                .buildActivity(LocalContactRecommendActivity.class, new android.content.Intent()
                        .putExtra("intent_is_from_selectmodel", true)).setup();
        picker.recreate(); // the picked list was handed over once, when the picker opened
        android.widget.TextView confirm = picker.get().findViewById(R.id.confirm_btn);
        assertEquals(picker.get().getString(R.string.personcontactselect_default_btnText), confirm.getText().toString());
    }
}
