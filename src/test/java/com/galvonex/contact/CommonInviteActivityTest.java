package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.galvonex.ui.fragment.InviteExtfriendFragment;
import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.fragment.InviteLocalContactFragment;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import r9.AppModeUtils;

@RunWith(RobolectricTestRunner.class)
public class CommonInviteActivityTest {

    private static CommonInviteActivity open(boolean admin) {
        Me me = new Me();
        me.isAdmin = admin;
        me.defaultPhone = "13900000003";
        Me.put(me);
        return Robolectric.buildActivity(CommonInviteActivity.class).setup().get();
    }

    @Test
    public void anAdminInvitesColleaguesByPhoneWithApproval() {
        CommonInviteActivity activity = open(true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof InviteLocalContactFragment);
        activity.findViewById(R.id.invite_item_mobile).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvitesPhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("key_isinvitation_approve"));
    }

    @Test
    public void aMemberIsToldThatOnlyAdminsInvite() {
        Activity activity = open(false);
        activity.findViewById(R.id.invite_item_mobile).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyDialogBase);
    }

    @Test
    public void aCompanyOfOutsideInvitesOnlyOffersOutsideFriends() {
        AppModeUtils.setTeamParam("extFriendInviteOnly", "1");
        CommonInviteActivity activity = open(true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof InviteExtfriendFragment);
        assertEquals(activity.getString(R.string.extraFriend),
                ((TitleBar) activity.findViewById(R.id.titlebar)).getTopTitleView().getText().toString());
    }

    @Test
    public void aPersonalSpacePicksAnOutsideFriendByATypedNumber() {
        UserPrefs.setPersonalSpace(true);
        CommonInviteActivity activity = open(true);
        activity.findViewById(R.id.ll_invite_phone_number).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InvitesPhoneNumberActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertTrue(asked.intent.getBooleanExtra("intent_is_from_mobilecontactselector", false));

        // no name typed: the pick shows under its number
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_name_back", "").putExtra("result_phone_back", "13700000001"));
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertTrue(confirm.isEnabled());
        assertEquals("确定(1)", confirm.getText().toString());
        PersonDetail picked = (PersonDetail) ((AdapterView<?>) activity.findViewById(R.id.hlv_selected_person))
                .getAdapter().getItem(0);
        assertEquals("13700000001", picked.name);
        // a name that begins with an emoji: its badge shows the whole emoji, not half of it
        activity.findViewById(R.id.ll_invite_phone_number).performClick();
        asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_name_back", "😀小明").putExtra("result_phone_back", "13700000002"));
        ViewGroup badge = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hlv_selected_person)).getChildAt(1);
        assertEquals("😀", ((TextView) badge.getChildAt(0)).getText().toString());
    }

    @Test
    public void theOutsideFriendsListTellsTheInvitesAnswer() {
        UserPrefs.setPersonalSpace(true);
        CommonInviteActivity activity = open(true);
        activity.sendBroadcast(new Intent("com.galvonex.share.invitejoingroup").putExtra("isSuccess", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.contact_have_invited), ShadowToast.getTextOfLatestToast());
    }
}
