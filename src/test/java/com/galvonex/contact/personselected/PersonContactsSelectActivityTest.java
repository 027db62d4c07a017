package com.galvonex.contact.personselected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.contact.domain.PersonContactResultBackType;
import com.galvonex.contact.domain.PersonContactUIInfo;
import com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity;
import com.galvonex.contact.navorg.OrganStructureActivity;
import com.galvonex.contact.role.activitys.PersonContactRolesActivity;
import com.galvonex.search.entity.SearchInfo;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ObjectHolder;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonContactsSelectActivityTest {

    /** The tag and role screens opened, closed after each test: they stay on the event bus while open. */
    @org.junit.Rule
    public final com.galvonex.chatfile.ui.OpenFileScreens screens = new com.galvonex.chatfile.ui.OpenFileScreens();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        ObjectHolder.getInstance().clear();
        Me.put(new Me()); // nobody signed in, whatever an earlier class left
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Intent pickerIntent(int max) {
        PersonContactResultBackType backType = new PersonContactResultBackType();
        backType.setNeedPersonListBack(true);
        PersonContactUIInfo uiInfo = new PersonContactUIInfo();
        uiInfo.setShowOrganizationView(true);
        uiInfo.setMaxSelect(max);
        return new Intent().putExtra("personcontactselect_needresult_type", backType)
                .putExtra("intent_personcontact_select_personcontactuiinfo", uiInfo);
    }

    private static ListView search(Activity activity, String keyword) throws InterruptedException {
        // the input is cleared after a pick; typing starts after that clear has settled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText(keyword);
        ListView hits = activity.findViewById(R.id.person_select_list_view);
        waitFor(() -> hits.getCount() > 0
                && ((SearchInfo) hits.getAdapter().getItem(0)).person.name.contains(keyword));
        return hits;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchedPeopleArePickedAndHandedBackToTheOpener() throws Exception {
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, pickerIntent(-1)).setup().get();
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertFalse(confirm.isEnabled());

        ListView hits = search(activity, "李");
        assertEquals(1, hits.getCount());
        hits.getAdapter().getView(0, null, hits).performClick();
        hits = search(activity, "王");
        hits.getAdapter().getView(0, null, hits).performClick();
        assertEquals("确定(2)", confirm.getText().toString());

        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<PersonDetail> picked = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        assertEquals("李娜", picked.get(0).name);
        assertEquals("王强", picked.get(1).name);
    }

    @Test
    public void aSearchWithNoMatchPicksNobodyAndTheLimitHoldsTheSelection() throws Exception {
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, pickerIntent(1)).setup().get();
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("不存在");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.person_select_list_view)).getCount());

        ListView hits = search(activity, "李");
        hits.getAdapter().getView(0, null, hits).performClick();
        hits = search(activity, "王");
        hits.getAdapter().getView(0, null, hits).performClick();
        assertEquals("最多只能选择1人", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.confirm_btn)).getText().toString());
    }

    @Test
    public void aKeywordTypedRightAfterOpeningTheSearchIsSearched() throws Exception {
        StubServer.table("persons").put("p8", new JSONObject().put("id", "p8").put("name", "孙悦").put("orgId", "d2"));
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "安悦").put("orgId", "d2"));
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, pickerIntent(-1)).setup().get();
        activity.findViewById(R.id.search_header).performClick();
        // typed before the opening's own clearing of the box has been told to the screen
        ((EditText) activity.findViewById(R.id.txtSearchedit)).setText("悦");
        ListView hits = activity.findViewById(R.id.person_select_list_view);
        waitFor(() -> hits.getCount() > 0);
        assertEquals(2, hits.getCount());
        // by index letter as the colleagues are listed (安 before 孙, though its character code comes after)
        assertEquals("安悦", ((SearchInfo) hits.getAdapter().getItem(0)).person.name);
        assertEquals("孙悦", ((SearchInfo) hits.getAdapter().getItem(1)).person.name);
    }

    @Test
    public void moreThanSixColleaguesShowMoreAndItListsThemAll() throws Exception {
        for (int i = 1; i <= 7; i++) {
            StubServer.table("persons").put("z" + i, new JSONObject().put("id", "z" + i).put("name", "周小" + i).put("orgId", "d2"));
        }
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, pickerIntent(-1)).setup().get();
        ListView hits = search(activity, "周");
        assertEquals(7, hits.getCount()); // six of them, then 查看更多
        LinearLayout more = (LinearLayout) hits.getAdapter().getView(6, null, hits);
        assertEquals("查看更多同事", ((TextView) ((LinearLayout) more.getChildAt(1)).getChildAt(0)).getText().toString());

        more.performClick();
        waitFor(() -> hits.getCount() == 7 && ((SearchInfo) hits.getAdapter().getItem(6)).person != null);
        assertEquals(7, hits.getCount());
        assertEquals("周小7", ((SearchInfo) hits.getAdapter().getItem(6)).person.name);
        // a new keyword shows six again, then 查看更多
        search(activity, "小");
        waitFor(() -> hits.getCount() == 7 && ((SearchInfo) hits.getAdapter().getItem(6)).person == null); // the list is emptied meanwhile
        assertEquals(null, ((SearchInfo) hits.getAdapter().getItem(6)).person);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLightAppsPeopleStartPickedAndThoseUnknownGoBackToIt() throws Exception {
        PersonDetail known = new PersonDetail();
        known.id = "p2";
        known.oid = "op2";
        known.name = "李娜";
        PersonDao.getInstance().save(known);
        Intent intent = pickerIntent(-1).putStringArrayListExtra("extra_whitelist_lightapp",
                new ArrayList<>(Arrays.asList("op2", "op9")));
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, intent).setup().get();
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        assertEquals("确定(1)", confirm.getText().toString());

        confirm.performClick();
        assertEquals("李娜", ((List<PersonDetail>) ObjectHolder.getInstance().getValue()).get(0).name);
        assertEquals(Collections.singletonList("op9"),
                shadowOf(activity).getResultIntent().getSerializableExtra("extra_whitelist_lightapp"));
    }

    @Test
    public void peopleTickedInTheTreeStayPickedWhenTheTreeIsClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, pickerIntent(-1)).setup().get();
        activity.findViewById(R.id.message_lxr_organization_layout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        Activity tree = Robolectric.buildActivity(OrganStructureActivity.class, opened.intent.putExtra("orgId", "d1")).setup().get();
        RecyclerView list = tree.findViewById(R.id.mOrganListview);
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        ((TitleBar) tree.findViewById(R.id.titlebar)).getBtn_close().performClick();

        shadowOf(activity).receiveResult(opened.intent, shadowOf(tree).getResultCode(), null);
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.confirm_btn)).getText().toString());
    }

    /** The picker with 李娜 picked already (a department's heads come so), its 企业角色 tapped. */
    private static Activity companyRolesOpenedWithLiNaPicked(int max) {
        PersonDetail head = new PersonDetail();
        head.id = "p2";
        head.name = "李娜";
        ObjectHolder.getInstance().setValue(new ArrayList<>(Collections.singletonList(head)));
        Intent intent = pickerIntent(max).putExtra("is_initselectpersononcreate_choice", true);
        ((PersonContactUIInfo) intent.getSerializableExtra("intent_personcontact_select_personcontactuiinfo")).setShowHeaderCompanyRoleTags(true);
        Activity activity = Robolectric.buildActivity(PersonContactsSelectActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_to_companyRoleTags).performClick();
        return activity;
    }

    @Test
    public void theHeadsPickedBeforeStayPickedWhenTheCompanyRolesAreLeft() throws Exception {
        Activity activity = companyRolesOpenedWithLiNaPicked(-1);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        Activity roles = Robolectric.buildActivity(PersonContactRolesActivity.class, opened.intent).setup().get();
        ((TitleBar) roles.findViewById(R.id.titlebar)).getTopLeftBtn().performClick();

        shadowOf(activity).receiveResult(opened.intent, shadowOf(roles).getResultCode(), shadowOf(roles).getResultIntent());
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.confirm_btn)).getText().toString());
    }

    @Test
    public void thePickersLimitHoldsAmongACompanyRolesHolders() throws Exception {
        StubServer.table("roles").put("r0", new JSONObject().put("id", "r0").put("rolename", "值班员"));
        StubServer.table("roleholders").put("p3/r0", new JSONObject().put("personId", "p3").put("roleId", "r0"));
        Activity activity = companyRolesOpenedWithLiNaPicked(1);
        Activity roles = Robolectric.buildActivity(PersonContactRolesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = roles.findViewById(R.id.lv_roles);
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity holders = screens.open(ExtfriendTagsDetailActivity.class, shadowOf(roles).getNextStartedActivity());
        ListView people = holders.findViewById(R.id.lv_tags_persons);
        waitFor(() -> people.getCount() > people.getHeaderViewsCount());
        people.performItemClick(null, people.getHeaderViewsCount(), 0);
        assertEquals("最多只能选择1人", ShadowToast.getTextOfLatestToast());
    }
}
