package com.galvonex.contact.extfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.ui.common.CommonListItem;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import prefs.ConfigPrefs;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddExtFriendPermissonActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void closesAddingByOutsidersAndSavesTheGroupConsentSwitch() throws Exception {
        StubServer.start();
        StubServer.clear();
        JSONObject person = new JSONObject().put("id", "u2").put("name", "李四").put("canAddExt", true);
        StubServer.table("persons").put("u2", person);
        Me me = new Me();
        me.id = "u2";
        Me.put(me);
        // a cached group-consent switch that differs from the server's
        ConfigPrefs.getInstance().putBoolean("extGroupNeedAgree", false);
        AddExtFriendPermissonActivity activity = Robolectric.buildActivity(AddExtFriendPermissonActivity.class).setup().get();
        // the screen turns adding by outsiders off, on the server too
        waitFor(() -> !person.optBoolean("canAddExt", true));
        assertFalse(person.getBoolean("canAddExt"));
        // the server's value replaces the cached one and is shown
        waitFor(() -> ConfigPrefs.getInstance().getBoolean("extGroupNeedAgree", false));
        CommonListItem groupAgree = activity.findViewById(R.id.act_privacy_setting_group_agree);
        assertTrue(groupAgree.getSingleHolder().isChecked());

        groupAgree.getSingleHolder().setChecked(false);
        waitFor(() -> !StubServer.table("userstatus").values().iterator().next().optBoolean("extGroupNeedAgree", true));
        assertFalse(StubServer.table("userstatus").values().iterator().next().getBoolean("extGroupNeedAgree"));
        waitFor(() -> !ConfigPrefs.getInstance().getBoolean("extGroupNeedAgree", true));
        assertEquals(false, ConfigPrefs.getInstance().getBoolean("extGroupNeedAgree", true));
    }

    @Test
    public void offlineAnotherUserSeesNotTheGroupConsentOfTheUserBefore() throws Exception {
        // she turned the group consent off; he logs in on the device, then loses the connection
        ConfigPrefs.getInstance().putBoolean("extGroupNeedAgree", false);
        sk.LoginResultHandler.getInstance().clearCache(); // as each login does
        StubServer.stop();
        try {
            AddExtFriendPermissonActivity activity = Robolectric.buildActivity(AddExtFriendPermissonActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((CommonListItem) activity.findViewById(R.id.act_privacy_setting_group_agree)).getSingleHolder().isChecked());
        } finally {
            StubServer.start();
        }
    }
}
