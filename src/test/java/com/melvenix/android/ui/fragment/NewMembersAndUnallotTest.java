package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;
import com.galvonex.contact.contactTab.ui.ContactV10Activity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import account.AccountInfo;
import server.StubServer;
import store.AccountManager;
import store.LoginDataStore;

/** The contacts page's rows: the colleagues who joined lately (greeted all at once) and the people in no department. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class NewMembersAndUnallotTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u1";
        me.userId = "u1";
        Me.put(me);
        LoginDataStore.getInstance().setUserId("u1");
        StubServer.table("persons").put("p7", new JSONObject().put("id", "p7").put("name", "孙丽").put("orgId", "d1")
                .put("joinTime", 1000L));
        StubServer.table("persons").put("p8", new JSONObject().put("id", "p8").put("name", "周杰").put("orgId", "")
                .put("joinTime", 2000L));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent opened(ContactV10Activity contacts, int row) {
        contacts.findViewById(row).performClick();
        return shadowOf(contacts).getNextStartedActivity();
    }

    @Test
    public void newMembersAreListedNewestFirstAndGreetedAllOnce() throws Exception {
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "钱程").put("joinTime", 1500L).put("status", 0)); // joined, then left
        ContactV10Activity contacts = Robolectric.buildActivity(ContactV10Activity.class).setup().get();
        Intent open = opened(contacts, R.id.contact_new_members);
        ColleagueNewMembersActivity page = Robolectric.buildActivity(ColleagueNewMembersActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.org_last_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("周杰", ((PersonDetail) list.getAdapter().getItem(0)).name);
        // greeting one opens the chat with him
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_greet).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p7", chat.getStringExtra("userId"));

        ((TitleBar) page.findViewById(R.id.titlebar)).getTopRightBtn().performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        waitFor(() -> PersonDao.getInstance().getPersonById("p7").greeted == 1);
        // the join time of the newest one is kept: the next visit asks only for those after it
        waitFor(() -> AccountInfo.getTime(AccountManager.getInstance().getString("switch_company_current")) == 2000L);
    }

    /** Left with the back button, the new members count as greeted, also once the app has fetched them from the server again. */
    @Test
    public void membersGreetedByLeavingStayGreetedWhenFetchedAgain() throws Exception {
        AccountInfo.saveTime(AccountManager.getInstance().getString("switch_company_current"), 0L); // no earlier test's visit
        ContactV10Activity contacts = Robolectric.buildActivity(ContactV10Activity.class).setup().get();
        ColleagueNewMembersActivity page = Robolectric.buildActivity(ColleagueNewMembersActivity.class,
                opened(contacts, R.id.contact_new_members)).setup().get();
        waitFor(() -> ((ListView) page.findViewById(R.id.org_last_listview)).getAdapter().getCount() == 2);
        ((TitleBar) page.findViewById(R.id.titlebar)).getTopLeftBtn().performClick();
        waitFor(() -> PersonDao.getInstance().getPersonById("p8").greeted == 1);
        // a group's members or a picker fetch them again; then one more colleague joins
        assertTrue(sync.UserSyncManager.syncNow(java.util.Arrays.asList("p7", "p8"), false));
        StubServer.table("persons").put("p10", new JSONObject().put("id", "p10").put("name", "郑好").put("joinTime", 3000L));
        ColleagueNewMembersActivity again = Robolectric.buildActivity(ColleagueNewMembersActivity.class,
                opened(contacts, R.id.contact_new_members)).setup().get();
        ListView list = again.findViewById(R.id.org_last_listview);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("郑好", ((PersonDetail) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void aColleagueInvitedByPhoneIsAmongTheNewMembers() throws Exception {
        InvitesPhoneNumberActivity invite = Robolectric.buildActivity(InvitesPhoneNumberActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.input_phone)).setText("13800000041");
        ((EditText) invite.findViewById(R.id.input_name)).setText("吴九");
        invite.findViewById(R.id.btn_invites).performClick();
        waitFor(() -> StubServer.table("persons").values().stream().anyMatch(p -> "吴九".equals(p.optString("name"))));
        ContactV10Activity contacts = Robolectric.buildActivity(ContactV10Activity.class).setup().get();
        ColleagueNewMembersActivity page = Robolectric.buildActivity(ColleagueNewMembersActivity.class,
                opened(contacts, R.id.contact_new_members)).setup().get();
        ListView list = page.findViewById(R.id.org_last_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("吴九", ((PersonDetail) list.getAdapter().getItem(0)).name);
    }

    @Test
    public void unallotRowListsThePeopleInNoDepartment() throws Exception {
        StubServer.table("persons").put("900001", new JSONObject().put("id", "900001").put("name", "公司通知").put("pubacc", true)); // a public account
        ContactV10Activity contacts = Robolectric.buildActivity(ContactV10Activity.class).setup().get();
        Intent open = opened(contacts, R.id.contact_unallot);
        XTNavOrgLastFragmentActivity page = Robolectric.buildActivity(XTNavOrgLastFragmentActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.org_last_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        java.util.Set<String> ids = new java.util.TreeSet<>();
        for (int i = 0; i < 2; i++) {
            ids.add(((PersonDetail) list.getAdapter().getItem(i)).id);
        }
        assertEquals("[p1, p8]", ids.toString());
        // 张伟 and 周杰, whom the answer gives no index letter, are filed under Z, not "#"
        assertEquals("[Z]", java.util.Arrays.toString(((android.widget.SectionIndexer) list.getAdapter()).getSections()));
    }
}
