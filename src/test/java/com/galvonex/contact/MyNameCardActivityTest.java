package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import server.StubServer;
import session.SessionInfo;
import store.LoginDataStore;

/** The signed-in person's name card (my profile's QR row): the card as last saved, the profile's office phone, "more" -> edit. */
@RunWith(RobolectricTestRunner.class)
public class MyNameCardActivityTest {
    private static final String PHONE = "13900000012";
    private String userIdBefore;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("accounts").put(PHONE, new JSONObject().put("userName", PHONE).put("userId", "u12")
                .put("name", "陈晨").put("eid", "e1"));
        StubServer.table("persons").put("u12", new JSONObject().put("id", "u12").put("name", "陈晨").put("orgId", "d1")
                .put("jobTitle", "工程师").put("defaultPhone", PHONE).put("mLoginContacts", new JSONArray()
                        .put(new JSONObject().put("name", "办公电话").put("value", "010-6666").put("type", "P"))));
        // the card as the edit screen saved it
        StubServer.table("cards").put("u12", new JSONObject().put("companyName", "云帆物流").put("department", "运营部")
                .put("jobTitle", "产品经理"));
        StubServer.table("tokens").put("tok-12", new JSONObject().put("userName", PHONE));
        LoginDataStore.getInstance().setAccessToken("tok-12");
        userIdBefore = Me.get().id;
        // signed in: the card opens only then
        SessionInfo.personId = "u12";
        Me me = Me.get();
        me.id = "u12";
        me.name = "陈晨";
        me.open_eid = "e1";
        Me.put(me);
    }

    @After
    public void tearDown() {
        Me.get().id = userIdBefore;
        SessionInfo.personId = null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(MyNameCardActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSavedCardWithTheOfficePhoneAndItsMoreMenuEditsIt() throws Exception {
        MyNameCardActivity card = Robolectric.buildActivity(MyNameCardActivity.class).setup().get();
        await(() -> "陈晨".equals(text(card, R.id.tv_myname)));
        assertEquals("产品经理", text(card, R.id.tv_myjob));
        assertEquals("云帆物流", text(card, R.id.tv_mycompany));
        assertEquals("运营部", text(card, R.id.tv_mydept));
        assertEquals("Mobile:" + PHONE, text(card, R.id.tv_mymobile));
        assertEquals("Tel:010-6666", text(card, R.id.tv_mytel));
        // adding by outsiders is off: the prompt shows over the code
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_extfriend_permission_open).getVisibility());

        card.getTitleBar().getTopRightBtn().performClick();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals("编辑名片", menu.getItemAtPosition(0).toString());
        menu.performItemClick(null, 0, 0);
        Intent edit = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(EditMyNameCardActivity.class.getName(), edit.getComponent().getClassName());
    }
}
