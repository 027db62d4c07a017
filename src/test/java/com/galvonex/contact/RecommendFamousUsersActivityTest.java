package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvonex.contact.extfriends.ExtraFriendRecommendActivity;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The recommendations (the outside friends' recommend row) show the famous users that the server names. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFamousUsersActivityTest {

    @Test
    public void showsTheServersFamousUsersLeavingOutAMissingCompany() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("famousextusers").put("f1", new JSONObject().put("id", "f1").put("name", "Zhang Wei")
                .put("jobTitle", "CEO").put("company_name", "Cloud Maps"));
        StubServer.table("famousextusers").put("f2", new JSONObject().put("id", "f2").put("name", "Bob Lee")
                .put("jobTitle", "CTO").put("company_name", "null"));
        ExtraFriendRecommendActivity activity = Robolectric.buildActivity(ExtraFriendRecommendActivity.class).setup().get();
        TextView second = activity.findViewById(R.id.tv_famous_name2);
        for (int i = 0; i < 500 && !"Bob Lee".contentEquals(second.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Zhang Wei", ((TextView) activity.findViewById(R.id.tv_famous_name1)).getText().toString());
        assertEquals("Cloud Maps", ((TextView) activity.findViewById(R.id.tv_famous_company1)).getText().toString());
        assertEquals("Bob Lee", second.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_famous_company2).getVisibility());
    }

    @Test
    public void nextFromTheContactTabsGoesToTheOutsideFriends() throws Exception {
        StubServer.start();
        StubServer.clear();
        ExtraFriendRecommendActivity activity = Robolectric.buildActivity(ExtraFriendRecommendActivity.class).setup().get();
        activity.findViewById(R.id.tv_btn_next).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.melvenix.android.ui.fragment.OutSideFriendsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
