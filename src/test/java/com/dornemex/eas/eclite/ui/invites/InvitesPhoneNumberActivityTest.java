package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galvonex.utils.dialog.MyDialogBase;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InvitesPhoneNumberActivityTest {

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

    private static Activity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitesPhoneNumberActivity.class).putExtras(extras);
        return Robolectric.buildActivity(InvitesPhoneNumberActivity.class, intent).setup().get();
    }

    private static void enter(Activity activity, String phone, String name) {
        ((EditText) activity.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_name)).setText(name);
        activity.findViewById(R.id.btn_invites).performClick();
    }

    @Test
    public void invitesAColleagueWhoWaitsForApproval() throws Exception {
        Activity activity = open(new Intent().putExtra("key_isinvitation_approve", "1"));
        enter(activity, "", "王五");
        assertEquals(activity.getString(R.string.contact_error_invitenumber_input_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.table("invites").isEmpty());

        enter(activity, "13800000001", "王五");
        waitFor(() -> StubServer.table("invites").containsKey("13800000001"));
        assertEquals("王五", StubServer.table("invites").get("13800000001").getString("name"));
        waitFor(() -> ((EditText) activity.findViewById(R.id.input_phone)).getText().length() == 0);
        assertEquals("", ((EditText) activity.findViewById(R.id.input_name)).getText().toString());
    }

    @Test
    public void invitesAnOutsideFriendOnlyWhereTheCompanyAllowsIt() throws Exception {
        StubServer.table("extsettings").put("company", new JSONObject().put("allowAdd", false));
        Activity activity = open(new Intent().putExtra("extra_is_from_extraf", true));
        enter(activity, "13900000009", "赵六");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogBase);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialogBase);
        assertTrue(StubServer.table("extusers").isEmpty());

        StubServer.table("extsettings").put("company", new JSONObject().put("allowAdd", true)
                .put("outsiders", new JSONArray()));
        enter(activity, "13900000009", "赵六");
        waitFor(() -> StubServer.table("extusers").containsKey("13900000009_ext")
                && StubServer.table("extusers").get("13900000009_ext").optBoolean("invited"));
        assertTrue(StubServer.table("extusers").get("13900000009_ext").getBoolean("invited"));
        waitFor(() -> ((EditText) activity.findViewById(R.id.input_phone)).getText().length() == 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNumberThatIsNoOutsideContactOfTheCompanyIsInvitedOnSend() throws Exception {
        StubServer.table("extsettings").put("company", new JSONObject().put("allowAdd", true)
                .put("outsiders", new JSONArray().put("13900000009")));
        Activity activity = open(new Intent().putExtra("extra_is_from_extraf", true));
        enter(activity, "13900000009", "赵六");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogBase);
        java.util.ArrayList<android.view.View> send = new java.util.ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(send, "发送申请", android.view.View.FIND_VIEWS_WITH_TEXT);
        send.get(0).performClick();
        waitFor(() -> StubServer.table("extusers").containsKey("13900000009_ext"));
        assertTrue(StubServer.table("extusers").get("13900000009_ext").getBoolean("invited"));
    }

    @Test
    public void aLightAppGetsTheInvitedOutsideFriendsNumberWithoutTheFieldsSpaces() throws Exception {
        StubServer.table("extsettings").put("company", new JSONObject().put("allowAdd", true)
                .put("outsiders", new JSONArray()));
        Activity activity = open(new Intent().putExtra("extra_is_from_extraf", true).putExtra("intent_extra_from_lightapp", true));
        enter(activity, "13900000009", "赵六");
        waitFor(activity::isFinishing);
        java.util.List<?> friends = (java.util.List<?>) app.util.ObjectHolder.getInstance().getValue();
        app.util.ObjectHolder.getInstance().clear();
        assertEquals("13900000009", ((com.dornemex.eas.eclite.model.PersonDetail) friends.get(0)).defaultPhone);
    }
}
