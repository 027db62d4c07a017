package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ObjectHolder;
import server.StubServer;

/** The outside friends come from the server into the picker; a tag's people change on the server. */
@RunWith(RobolectricTestRunner.class)
public class OutSideFriendsActivityTest {

    /** The tag and role screens opened, closed after each test: they stay on the event bus while open. */
    @org.junit.Rule
    public final com.galvonex.chatfile.ui.OpenFileScreens screens = new com.galvonex.chatfile.ui.OpenFileScreens();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof PersonDetail && name.equals(((PersonDetail) item).name)) {
                return i;
            }
        }
        return -1;
    }

    private static void friend(String id, String name) throws Exception {
        StubServer.table("extfriends").put(id, new JSONObject().put("id", id).put("name", name)
                .put("company_name", "Acme").put("defaultPhone", id.replace("_ext", "")));
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        ObjectHolder.getInstance().setValue(null); // a caller's pre-selection left by another test
        friend("13700000007_ext", "刘洋");
        friend("13600000006_ext", "陈静");
        StubServer.table("extfriendtags").put("clients", new JSONObject().put("name", "clients")
                .put("ids", new JSONArray().put("13700000007_ext")));
    }

    @Test
    public void picksAFriendFetchedFromTheServerAndHandsItBack() throws Exception {
        // opened from a single-choice person picker's outside friends row
        com.galvonex.contact.domain.PersonContactUIInfo ui = new com.galvonex.contact.domain.PersonContactUIInfo();
        ui.setShowExtraFriendView(true);
        Activity picker = Robolectric.buildActivity(com.galvonex.contact.personselected.PersonContactsSelectActivity.class,
                new Intent().putExtra("is_multiple_choice", false).putExtra("intent_personcontact_select_personcontactuiinfo", ui))
                .setup().get();
        picker.findViewById(R.id.ll_outside_friends).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        OutSideFriendsActivity activity = Robolectric.buildActivity(OutSideFriendsActivity.class, intent).setup().get();
        // both screens hear the app's own broadcasts, registered as Android 14 requires (else they throw)
        for (String action : new String[] {"light_app_share", "define_extcontact_add_friend"}) {
            assertTrue(action, shadowOf(activity.getApplication()).getRegisteredReceivers().stream()
                    .anyMatch(w -> w.intentFilter.hasAction(action) && w.flags == android.content.Context.RECEIVER_NOT_EXPORTED));
        }
        ListView list = activity.findViewById(R.id.colleague_list);
        await(() -> row(list, "陈静") >= 0 && row(list, "刘洋") >= 0);
        assertTrue(row(list, "陈静") < row(list, "刘洋"));

        list.performItemClick(null, row(list, "刘洋"), 0);
        list.performItemClick(null, row(list, "陈静"), 0);
        activity.findViewById(R.id.confirm_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("intent_is_confirm_to_end", false));
        List<PersonDetail> picked = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        assertEquals(1, picked.size());
        assertEquals("13600000006_ext", picked.get(0).id);
    }

    @Test
    public void aFriendAddedIsTheAddersOwnAndNotAnotherUsers() throws Exception {
        locator.ServiceLocator.get().init(org.robolectric.RuntimeEnvironment.getApplication()); // requests carry the openToken
        for (String user : new String[]{"u1", "u2"}) {
            StubServer.table("accounts").put(user, new JSONObject().put("userName", user).put("userId", user));
            StubServer.table("tokens").put("t" + user, new JSONObject().put("userName", user));
        }
        store.LoginDataStore.getInstance().setAccessToken("tu1");
        com.melvenix.android.domain.PhonePeople people = new com.melvenix.android.domain.PhonePeople();
        people.setNumber("13800000011");
        Activity add = Robolectric.buildActivity(com.melvenix.android.ui.activity.ExtraFriendAddRemarksActivity.class,
                new Intent().putExtra("intent_phone_people", people)).setup().get();
        ((android.widget.EditText) add.findViewById(R.id.et_extfriend_name)).setText("王五");
        ((android.widget.EditText) add.findViewById(R.id.et_extfriend_remark)).setText("华东贸易");
        add.findViewById(R.id.btn_extfriend_add).performClick();
        await(add::isFinishing);

        store.LoginDataStore.getInstance().setAccessToken("tu2"); // another user's list
        ListView list = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get().findViewById(R.id.colleague_list);
        await(() -> row(list, "陈静") >= 0);
        assertEquals(-1, row(list, "王五"));
    }

    @Test
    public void friendsPickedForATagJoinItOnTheServer() throws Exception {
        Intent intent = new Intent().putExtra("intent_set_extfriendtags_values", "clients");
        ExtfriendTagsDetailActivity activity = screens.open(ExtfriendTagsDetailActivity.class, intent);
        ListView list = activity.findViewById(R.id.lv_tags_persons);
        await(() -> row(list, "刘洋") >= 0);

        activity.findViewById(R.id.ll_add_tagpersons).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutSideFriendsActivity.class.getName(), select.getComponent().getClassName());
        PersonDetail anna = new PersonDetail();
        anna.id = "13600000006_ext";
        PersonDetail tom = new PersonDetail();
        tom.id = "13500000005_ext";
        friend(tom.id, "Tom");
        ObjectHolder.getInstance().setValue(java.util.Arrays.asList(anna, tom));
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent());
        await(() -> row(list, "陈静") >= 0 && row(list, "Tom") >= 0);

        assertEquals(3, StubServer.table("extfriendtags").get("clients").getJSONArray("ids").length());
        // all, in the order their index letters show (C, L, T), a Latin name among them
        assertTrue(row(list, "陈静") >= 0 && row(list, "陈静") < row(list, "刘洋") && row(list, "刘洋") < row(list, "Tom"));
    }

    /** A friendship ended on another device leaves the list the next time it is opened. */
    @Test
    public void aFriendRemovedOnAnotherDeviceLeavesTheList() throws Exception {
        ListView list = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get().findViewById(R.id.colleague_list);
        await(() -> row(list, "陈静") >= 0 && row(list, "刘洋") >= 0);
        StubServer.table("extfriends").remove("13600000006_ext");
        ListView again = Robolectric.buildActivity(OutSideFriendsActivity.class).setup().get().findViewById(R.id.colleague_list);
        await(() -> row(again, "刘洋") >= 0 && row(again, "陈静") < 0);
        assertEquals(-1, row(again, "陈静"));
        assertTrue(row(again, "刘洋") >= 0);
    }
}
