package com.galvonex.contact.role.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.galvonex.newappcenter.data.CompanyRoleTagInfo;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonContactRolesActivityTest {

    /** The tag and role screens opened, closed after each test: they stay on the event bus while open. */
    @org.junit.Rule
    public final com.galvonex.chatfile.ui.OpenFileScreens screens = new com.galvonex.chatfile.ui.OpenFileScreens();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheRolesOfTheGroupWithTheirHoldersAndOpensOne() throws Exception {
        // a holder moved out of the company holds it no more
        StubServer.table("persons").put("p9", new org.json.JSONObject().put("id", "p9").put("name", "钱多").put("status", 0));
        StubServer.table("roleholders").put("p9/approver", new org.json.JSONObject().put("personId", "p9").put("roleId", "approver").put("appId", "10001"));
        Intent intent = new Intent().putExtra("intent_appid", "10001").putExtra("intent_groupid", "g1");
        PersonContactRolesActivity activity = Robolectric.buildActivity(PersonContactRolesActivity.class, intent).setup().get();
        ListView roles = activity.findViewById(R.id.lv_roles);
        await(() -> roles.getCount() == 2);
        CompanyRoleTagInfo approver = null;
        for (int i = 0; i < roles.getCount(); i++) {
            CompanyRoleTagInfo role = (CompanyRoleTagInfo) roles.getItemAtPosition(i);
            if ("approver".equals(role.getId())) {
                approver = role;
                roles.performItemClick(null, i, i);
            }
        }
        assertEquals("2", approver.getPersonCount());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("approver", opened.getStringExtra("intent_companyRole_tags_id"));
        // its holders, all picked: each comes with the open id that a light app's answer needs
        android.app.Activity holders = screens.open(com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity.class,
                opened.putExtra("intent_is_select_model", true));
        ListView people = holders.findViewById(R.id.lv_tags_persons);
        await(() -> people.getCount() == 2 + people.getHeaderViewsCount());
        holders.findViewById(R.id.iv_selectAll).performClick();
        holders.findViewById(R.id.confirm_btn).performClick();
        @SuppressWarnings("unchecked")
        java.util.List<com.dornemex.eas.eclite.model.PersonDetail> picked =
                (java.util.List<com.dornemex.eas.eclite.model.PersonDetail>) app.util.ObjectHolder.getInstance().getValue();
        assertEquals(2, picked.size());
        for (com.dornemex.eas.eclite.model.PersonDetail person : picked) {
            assertEquals("o" + person.id, person.oid);
        }
    }

    @Test
    public void anAdminIsToldWhatRoleGroupsAreAndARolesHoldersFollowTheirIndexLetters() throws Exception {
        StubServer.table("persons").put("p5", new org.json.JSONObject().put("id", "p5").put("name", "Zoe").put("orgId", "d1"));
        for (String holder : new String[]{"p2", "p4", "p5"}) {
            StubServer.table("roleholders").put(holder + "/auditor", new org.json.JSONObject()
                    .put("personId", holder).put("roleId", "auditor").put("appId", "10001"));
        }
        com.dornemex.eas.eclite.model.Me admin = new com.dornemex.eas.eclite.model.Me();
        admin.isAdmin = true;
        com.dornemex.eas.eclite.model.Me.put(admin);
        try {
            Intent intent = new Intent().putExtra("intent_is_from_select_persons_in_role_js", true)
                    .putExtra("intent_selected_role_ids", "auditor");
            PersonContactRolesActivity activity = Robolectric.buildActivity(PersonContactRolesActivity.class, intent).setup().get();
            android.app.AlertDialog tip = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.contact_role_tip),
                    shadowOf(tip).getMessage().toString());
            ListView roles = activity.findViewById(R.id.lv_roles);
            await(() -> roles.getCount() == 1);
            roles.performItemClick(null, 0, 0);
            android.app.Activity holders = screens.open(com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity.class,
                    shadowOf(activity).getNextStartedActivity());
            ListView people = holders.findViewById(R.id.lv_tags_persons);
            await(() -> people.getCount() == 3 + people.getHeaderViewsCount());
            int first = people.getHeaderViewsCount();
            assertEquals("李娜", ((com.dornemex.eas.eclite.model.PersonDetail) people.getItemAtPosition(first)).name);
            assertEquals("赵敏", ((com.dornemex.eas.eclite.model.PersonDetail) people.getItemAtPosition(first + 1)).name);
            assertEquals("Zoe", ((com.dornemex.eas.eclite.model.PersonDetail) people.getItemAtPosition(first + 2)).name); // Z: zhao-min, then zoe
        } finally {
            com.dornemex.eas.eclite.model.Me.put(new com.dornemex.eas.eclite.model.Me());
        }
    }

    @Test
    public void aRolesHoldersReloadWhenThePeopleAreSynced() throws Exception {
        PersonContactRolesActivity activity = Robolectric.buildActivity(PersonContactRolesActivity.class,
                new Intent().putExtra("intent_appid", "10001").putExtra("intent_groupid", "g1")).setup().get();
        ListView roles = activity.findViewById(R.id.lv_roles);
        await(() -> roles.getCount() == 2);
        roles.performItemClick(null, 0, 0);
        android.app.Activity holders = screens.open(com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity());
        ListView people = holders.findViewById(R.id.lv_tags_persons);
        int header = people.getHeaderViewsCount();
        await(() -> people.getCount() > header);
        String role = ((CompanyRoleTagInfo) roles.getItemAtPosition(0)).getId();
        StubServer.table("roleholders").put("p5/" + role, new org.json.JSONObject()
                .put("personId", "p5").put("roleId", role).put("appId", "10001"));
        StubServer.table("persons").put("p5", new org.json.JSONObject().put("id", "p5").put("name", "Zoe").put("orgId", "d1"));
        int loaded = people.getCount();
        app.util.EventBusHolder.post(new uo.PersonSyncEvent());
        await(() -> people.getCount() == loaded + 1);
        assertEquals(loaded + 1, people.getCount());
    }

    @Test
    public void theRolesALightAppNamesComeWithThePeopleItPicked() throws Exception {
        Intent intent = new Intent().putExtra("intent_is_from_select_persons_in_role_js", true)
                .putExtra("intent_selected_role_ids", "auditor")
                .putStringArrayListExtra("intent_from_selected_person_ids", new java.util.ArrayList<>(java.util.Arrays.asList("p2", "p4")));
        PersonContactRolesActivity activity = Robolectric.buildActivity(PersonContactRolesActivity.class, intent).setup().get();
        ListView roles = activity.findViewById(R.id.lv_roles);
        android.widget.TextView confirm = activity.findViewById(R.id.confirm_btn);
        await(() -> roles.getCount() == 1 && confirm.getText().toString().endsWith("(2)"));
        assertEquals("auditor", ((CompanyRoleTagInfo) roles.getItemAtPosition(0)).getId());
        assertEquals(true, confirm.isEnabled());
    }

    @Test
    public void aNameTypedInARolesSearchListsItsHoldersOfThatNameAndATapPicksTheOneShown() throws Exception {
        app.util.ObjectHolder.getInstance().setValue(null); // no picks left by another test
        PersonContactRolesActivity activity = Robolectric.buildActivity(PersonContactRolesActivity.class,
                new Intent().putExtra("intent_appid", "10001").putExtra("intent_groupid", "g1")).setup().get();
        ListView roles = activity.findViewById(R.id.lv_roles);
        await(() -> roles.getCount() == 2);
        for (int i = 0; i < roles.getCount(); i++) {
            if ("approver".equals(((CompanyRoleTagInfo) roles.getItemAtPosition(i)).getId())) {
                roles.performItemClick(null, i, i);
            }
        }
        android.app.Activity holders = screens.open(com.galvonex.contact.extfriends.ExtfriendTagsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity());
        ListView people = holders.findViewById(R.id.lv_tags_persons);
        int header = people.getHeaderViewsCount();
        await(() -> people.getCount() == 2 + header); // 张伟 and 王强
        android.widget.EditText search = holders.findViewById(R.id.txtSearchedit);
        search.setText("王");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1 + header, people.getCount());
        assertEquals("王强", ((com.dornemex.eas.eclite.model.PersonDetail) people.getItemAtPosition(header)).name);
        people.performItemClick(null, header, header);
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 + header, people.getCount());
        holders.findViewById(R.id.confirm_btn).performClick();
        @SuppressWarnings("unchecked")
        java.util.List<com.dornemex.eas.eclite.model.PersonDetail> picked =
                (java.util.List<com.dornemex.eas.eclite.model.PersonDetail>) app.util.ObjectHolder.getInstance().getValue();
        assertEquals(1, picked.size());
        assertEquals("王强", picked.get(0).name);
    }
}
