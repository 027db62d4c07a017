package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.domain.PhonePeople;

import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MobileContactSelectorActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The number typed on the phone screen comes back as a picked person. */
    private static void typeIn(Activity activity, String name, String phone) {
        activity.findViewById(R.id.ll_input_phoneinvite).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InvitesPhoneNumberActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.getBooleanExtra("intent_is_from_mobilecontactselector", false));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("result_name_back", name).putExtra("result_phone_back", phone));
    }

    /** The phone's address book: three contacts with numbers, not in pinyin order. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"2", "周八", "+86 138 0000 0022"});
            cursor.addRow(new Object[]{"1", "孙七", "138 0000 0021"});
            cursor.addRow(new Object[]{"3", "Amy", "138 0000 0023"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void listsSearchesPicksAndInvitesThePhonesContacts() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(AddressBook.class).create(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity activity = Robolectric.buildActivity(MobileContactSelectorActivity.class).setup().get();
        // it hears the app's own invite broadcast, its receiver registered as Android 14 requires (else it throws)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("com.galvonex.share.invitejoingroup") && w.flags == android.content.Context.RECEIVER_NOT_EXPORTED));
        ListView list = activity.findViewById(R.id.lv_cloudhub_all);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 3);
        // in the order of the index bar's letters, a name in any case found by its letters
        assertEquals("Amy", ((PhonePeople) rows.getItem(0)).getName());
        assertEquals("孙七", ((PhonePeople) rows.getItem(1)).getName());
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("amy");
        assertEquals(1, rows.getCount());

        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("0022");
        assertEquals(1, rows.getCount());
        assertEquals("周八", ((PhonePeople) rows.getItem(0)).getName());

        // picked by a tap on its row, then invited by its number without the country prefix
        int position = list.getHeaderViewsCount();
        list.performItemClick(rows.getView(0, null, list), position, position);
        activity.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> StubServer.table("extusers").containsKey("13800000022_ext"));
        assertEquals("周八", StubServer.table("extusers").get("13800000022_ext").getString("name"));
        assertFalse(StubServer.table("extusers").containsKey("13800000021_ext"));
        waitFor(activity::isFinishing); // the answer reaches this screen, not a later test
    }

    @Test
    public void invitesTheTypedInPeopleAsOutsideFriends() throws Exception {
        Activity activity = Robolectric.buildActivity(MobileContactSelectorActivity.class).setup().get();
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertFalse(confirm.isEnabled());
        typeIn(activity, "王五", "13800000011");
        typeIn(activity, "", "13800000012");
        assertEquals(activity.getString(R.string.personcontactselect_btn_text_with_size, 2), confirm.getText().toString());

        confirm.performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("王五", StubServer.table("extusers").get("13800000011_ext").getString("name"));
        // no name typed: the number stands for it
        assertEquals("13800000012", StubServer.table("extusers").get("13800000012_ext").getString("name"));
    }

    /** A screen closed and opened again: the invite's answer shows once, on the open one. */
    @Test
    public void theInvitesAnswerShowsOnceAfterTheScreenIsOpenedAgain() {
        Robolectric.buildActivity(MobileContactSelectorActivity.class).setup().pause().stop().destroy();
        Activity activity = Robolectric.buildActivity(MobileContactSelectorActivity.class).setup().get();
        activity.sendBroadcast(new Intent("com.galvonex.share.invitejoingroup").putExtra("isSuccess", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.contact_have_invited), ShadowToast.getTextOfLatestToast());
    }
}
