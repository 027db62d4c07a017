package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.contact.MobileContactSelectorActivityTest;
import com.melvenix.android.domain.PhonePeople;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The phone contacts of the outside friends: a search that matches nobody says so. */
@RunWith(RobolectricTestRunner.class)
public class ExtraFriednLoacalContactActivityTest {

    @Test
    public void aSearchMatchingNoContactShowsTheEmptyLine() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ExtraFriednLoacalContactActivity activity = Robolectric.buildActivity(ExtraFriednLoacalContactActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("Wang");
        TextView empty = activity.findViewById(R.id.search_empty_view);
        for (int i = 0; i < 500 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.contact_search_empty, "Wang"), empty.getText().toString());
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("");
        assertEquals(View.GONE, empty.getVisibility());
    }

    /** The row of the list that shows the text. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void thePhonesContactsAreListedAndOneAddedAsAnOutsideFriendShowsAsAdded() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(MobileContactSelectorActivityTest.AddressBook.class).create(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // as the outside friends' page opens it
        ExtraFriednLoacalContactActivity activity = Robolectric.buildActivity(ExtraFriednLoacalContactActivity.class,
                new Intent().putExtra("intent_extra_groupid", "g1")).setup().get();
        ListView list = activity.findViewById(R.id.invite_local_contact_listview);
        assertEquals(3, list.getAdapter().getCount());

        row(list, "孙七").findViewById(R.id.tv_contact_invite).performClick();
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExtraFriendAddRemarksActivity.class.getName(), add.intent.getComponent().getClassName());
        PhonePeople picked = (PhonePeople) add.intent.getSerializableExtra("intent_phone_people");
        assertEquals("孙七", picked.getName());
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK,
                new Intent().putExtra("EXTFRIEND_REMARK_PHONEPEOPLE", picked).putExtra("extfriend_extid", "x1_ext"));
        shadowOf(Looper.getMainLooper()).idle();
        TextView added = row(list, "孙七").findViewById(R.id.tv_contact_invite);
        assertEquals(activity.getString(R.string.contact_extfriend_added), added.getText().toString());
        assertFalse(added.isEnabled());
        assertTrue(row(list, "周八").findViewById(R.id.tv_contact_invite).isEnabled());
    }
}
