package com.galvonex.contact.contactTab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.contact.CloudHubContactActivity;
import com.galvonex.contact.RecommendFamousUsersActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.melvenix.android.ui.fragment.OutSideFriendsActivity;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import account.AccountInfo;

/** The contacts page of the personal space: the guide, then the recommended people once, then the friends. */
@RunWith(RobolectricTestRunner.class)
public class XTPersonalSpaceColleagueFragmentTest {
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() {
        Me.put(new Me());
        AccountInfo.setRecommendShown(false);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XTPersonalSpaceColleagueFragment fragment = new XTPersonalSpaceColleagueFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private Intent answerGuide(int button) {
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        guide.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theRecommendedPeopleComeFirstOnceThenTheOutsideFriends() {
        root.findViewById(R.id.ll_outside_friends).performClick();
        Intent first = answerGuide(DialogInterface.BUTTON_POSITIVE);
        assertEquals(RecommendFamousUsersActivity.class.getName(), first.getComponent().getClassName());
        assertTrue(first.getBooleanExtra("intent_from_xtcolleaguef_fragment", false));

        root.findViewById(R.id.ll_outside_friends).performClick();
        Intent then = answerGuide(DialogInterface.BUTTON_POSITIVE);
        assertEquals(OutSideFriendsActivity.class.getName(), then.getComponent().getClassName());
    }

    @Test
    public void theOrganisationEntryOpensTheOrganisationStructure() {
        root.findViewById(R.id.navOrgMenu).performClick();
        assertEquals(OrganStructureActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterOnThePhoneContactsOpensThemWithoutTheRecommendation() {
        root.findViewById(R.id.ll_item_mobile_contacts).performClick();
        Intent contacts = answerGuide(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CloudHubContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertTrue(!AccountInfo.isRecommendShown());
    }
}
