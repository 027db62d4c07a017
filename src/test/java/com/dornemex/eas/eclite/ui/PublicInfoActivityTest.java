package com.dornemex.eas.eclite.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class PublicInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("persons").put("pa1", new JSONObject().put("id", "pa1").put("name", " HR News ")
                .put("note", "Notices").put("subscribe", 1).put("canUnsubscribe", 1).put("canRejectMsg", true));
    }

    /** As the app's opener does: the account's id and what the device knows of it (not followed). */
    private static PublicInfoActivity open(String userId) {
        PersonDetail header = new PersonDetail();
        header.id = userId;
        header.subscribe = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicInfoActivity.class)
                .putExtra("userId", userId).putExtra("header", header);
        return Robolectric.buildActivity(PublicInfoActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void followingAnAccountStoresItAndShowsTheUnfollowButtonAndThePushSwitch() throws Exception {
        PublicInfoActivity activity = open("pa1");
        TextView name = activity.findViewById(R.id.public_info_name);
        await(() -> name.getText().length() > 0);
        assertEquals("toast " + ShadowToast.getTextOfLatestToast(), "HR News", name.getText().toString());
        Button button = activity.findViewById(R.id.public_attention_unfollow_btn);
        assertEquals(activity.getString(R.string.ext_559), button.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.li_enable_push).getVisibility());

        button.performClick();
        await(() -> activity.getString(R.string.ext_558).equals(button.getText().toString()));
        assertEquals(activity.getString(R.string.ext_558), button.getText().toString());
        assertEquals(0, StubServer.table("pubsubs").get("pa1/").getInt("subscribe")); // the asker's (none signed in here), not everyone's
        assertEquals(1, StubServer.table("persons").get("pa1").getInt("subscribe"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_enable_push).getVisibility());
    }

    @Test
    public void foldingAChatFoldsItForTheAskerAlone() throws Exception {
        locator.ServiceLocator.get().init(RuntimeEnvironment.getApplication()); // requests carry the openToken
        com.galvonex.room.base.AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "u1");
        StubServer.table("accounts").put("139", new JSONObject().put("userName", "139").put("userId", "u1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        StubServer.table("groups").put("pa1", new JSONObject().put("groupId", "pa1").put("members", new org.json.JSONArray().put("u1").put("u2")));
        com.dornemex.eas.eclite.model.Group group = new com.dornemex.eas.eclite.model.Group();
        group.groupId = "pa1";
        new com.melvenix.android.dao.XTMessageDataHelper(RuntimeEnvironment.getApplication()).update(group);
        PersonDetail header = new PersonDetail();
        header.id = "pa1";
        PublicInfoActivity activity = Robolectric.buildActivity(PublicInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicInfoActivity.class)
                .putExtra("userId", "pa1").putExtra("header", header).putExtra("groupId", "pa1").putExtra("isFromChat", true)).setup().get();
        TextView name = activity.findViewById(R.id.public_info_name);
        await(() -> name.getText().length() > 0);
        activity.findViewById(R.id.switch_fold).performClick();
        // the server makes the asker's row, then sets its fold bit: wait for the bit
        await(() -> StubServer.table("switches").getOrDefault("pa1/u1", new JSONObject()).optInt("status") == 4
                || StubServer.table("groups").get("pa1").has("status"));
        assertEquals(0, StubServer.table("groups").get("pa1").optInt("status"));
        assertEquals(4, StubServer.table("switches").get("pa1/u1").optInt("status"));
    }

    @Test
    public void turningAnAccountsMessagesOffTurnsThemOffForTheAskerAlone() throws Exception {
        locator.ServiceLocator.get().init(RuntimeEnvironment.getApplication()); // requests carry the openToken
        for (String user : new String[]{"u1", "u2"}) {
            StubServer.table("accounts").put(user, new JSONObject().put("userName", user).put("userId", user));
            StubServer.table("tokens").put(user, new JSONObject().put("userName", user));
        }
        PersonDetail header = new PersonDetail();
        header.id = "pa1";
        header.subscribe = 0; // followed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicInfoActivity.class).putExtra("userId", "pa1").putExtra("header", header);
        store.LoginDataStore.getInstance().setAccessToken("u1");
        PublicInfoActivity first = Robolectric.buildActivity(PublicInfoActivity.class, intent).setup().get();
        await(() -> first.findViewById(R.id.li_enable_push).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.switch_push).performClick();
        await(() -> StubServer.table("pubrejects").containsKey("pa1/u1"));
        store.LoginDataStore.getInstance().setAccessToken("u2");
        PublicInfoActivity second = Robolectric.buildActivity(PublicInfoActivity.class, intent).setup().get();
        await(() -> second.findViewById(R.id.li_enable_push).getVisibility() == View.VISIBLE);
        assertTrue(((SwitchCompat) second.findViewById(R.id.switch_push)).isChecked());
    }

    @Test
    public void anAccountTheServerDoesNotKnowStaysHiddenWithTheLoadFailure() throws Exception {
        PublicInfoActivity activity = open("pa9");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.public_account_info_loading_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_publicinfo).getVisibility());
    }
}
