package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.domain.IndustryBean;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ObjectHolder;
import server.StubServer;
import store.LoginDataStore;

/** Creating a company: the filled form goes to the server, which makes the company, and the user enters it. */
@RunWith(RobolectricTestRunner.class)
public class CreateEnterpriseActivityTest {
    private static final String PHONE = "13900000005";

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void result(Activity activity, int requestCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data));
    }

    private static PersonDetail person(String name, String phone) {
        PersonDetail person = new PersonDetail();
        person.name = name;
        person.defaultPhone = phone;
        return person;
    }

    /** The form filled as the pickers hand it back, with the given colleagues, for the account of phone, or opened with these extras. */
    private static CreateEnterpriseActivity fill(String phone, String name, PersonDetail... colleagues) {
        return fill(new Intent().putExtra("mPhone", phone).putExtra("password", "secret1"), name, colleagues);
    }

    private static CreateEnterpriseActivity fill(Intent open, String name, PersonDetail... colleagues) {
        CreateEnterpriseActivity activity = Robolectric.buildActivity(CreateEnterpriseActivity.class, open).setup().get();
        ((EditText) activity.findViewById(R.id.input_company)).setText(name);
        result(activity, 15, new Intent().putExtra("Industry", "互联网##i1"));
        IndustryBean scale = new IndustryBean();
        scale.name = "21-100人";
        result(activity, 11, new Intent().putExtra("intent_get_industry_bean", scale));
        List<PersonDetail> picked = new ArrayList<>();
        for (PersonDetail colleague : colleagues) {
            picked.add(colleague);
        }
        ObjectHolder.getInstance().set(picked);
        result(activity, 14, new Intent());
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("accounts").put(PHONE, new JSONObject().put("userName", PHONE).put("password", "secret1")
                .put("userId", "u5").put("openId", "o5").put("eid", "").put("name", "周五"));
        StubServer.table("tokens").put("tok5", new JSONObject().put("userName", PHONE));
        LoginDataStore.getInstance().setAccessToken("tok5");
    }

    @Test
    public void createsTheCompanyAndEntersIt() throws Exception {
        CreateEnterpriseActivity activity = fill(PHONE, "星河科技", person("王五", "13800000031"), person("赵六", "13800000032"));
        // it closes on the app's own login broadcast, its receiver registered as Android 14 requires (else it throws)
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("com.dornemex.xt.login_succeed") && w.flags == android.content.Context.RECEIVER_NOT_EXPORTED));
        activity.findViewById(R.id.input_complete).performClick();
        waitFor(() -> !StubServer.table("teams").isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);

        JSONObject team = StubServer.table("teams").values().iterator().next();
        assertEquals("星河科技", team.getString("companyName"));
        assertEquals("21-100人", team.getString("scale"));
        assertEquals("[\"" + PHONE + "\",\"13800000031\",\"13800000032\"]", team.getJSONArray("members").toString());
        JSONObject account = StubServer.table("accounts").get(PHONE);
        assertEquals(team.getString("eid"), account.getString("eid"));
        assertTrue(account.getBoolean("isAdmin"));
        // the switch into the new company logs in there and opens its home
        waitFor(() -> team.optString("eid").equals(LoginDataStore.getInstance().getEid()) && activity.isFinishing());
        assertEquals(team.getString("eid"), LoginDataStore.getInstance().getEid());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity", home.getComponent().getClassName());
    }

    @Test
    public void anEmailAccountWithNoPhoneCreatesItsCompanyToo() throws Exception {
        StubServer.table("accounts").put("zhou@example.com", new JSONObject().put("userName", "zhou@example.com")
                .put("password", "secret1").put("userId", "u6").put("openId", "o6").put("eid", "").put("name", "周六"));
        StubServer.table("tokens").put("tok6", new JSONObject().put("userName", "zhou@example.com"));
        LoginDataStore.getInstance().setAccessToken("tok6");
        com.dornemex.eas.eclite.model.Me.put(new com.dornemex.eas.eclite.model.Me()); // no bound phone
        CreateEnterpriseActivity activity = fill(new Intent(), "云帆科技", person("王五", "13800000031"), person("赵六", "13800000032"));
        activity.findViewById(R.id.input_complete).performClick();
        waitFor(() -> !StubServer.table("teams").isEmpty() || activity.findViewById(R.id.input_complete).isEnabled());
        JSONObject team = StubServer.table("teams").values().iterator().next();
        assertEquals("zhou@example.com", team.getString("admin"));
        // the switch into the new company logs in there and opens its home
        waitFor(() -> team.optString("eid").equals(LoginDataStore.getInstance().getEid()) && activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(team.getString("eid"), LoginDataStore.getInstance().getEid());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity", home.getComponent().getClassName());
    }

    @Test
    public void aCompanyCreatedFromTheColleaguesTabKeepsTheLoginPassword() throws Exception {
        secure.AccountSecrets.savePassword("secret1"); // kept by the password login
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        app.util.ActivityLauncher.startCreateEnterprise(tab, "", "16");
        CreateEnterpriseActivity activity = fill(shadowOf(tab).getNextStartedActivity(), "星河科技",
                person("王五", "13800000031"), person("赵六", "13800000032"));
        activity.findViewById(R.id.input_complete).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // a light app's mock login still gets it (the screen, opened without it, kept none)
        assertEquals("secret1", com.galvonex.mock_login.MockLoginOperationTest.askPage().optString("password"));
    }

    @Test
    public void backingOutOfTheContactPickerKeepsTheCreatorAmongTheMembers() throws Exception {
        CreateEnterpriseActivity activity = fill(PHONE, "星河科技", person("王五", "13800000031"), person("赵六", "13800000032"));
        activity.findViewById(R.id.iv_to_addpeoples).performClick(); // the picker opens; the user backs out, no result
        activity.findViewById(R.id.input_complete).performClick();
        waitFor(() -> !StubServer.table("teams").isEmpty());
        assertEquals("[\"" + PHONE + "\",\"13800000031\",\"13800000032\"]",
                StubServer.table("teams").values().iterator().next().getJSONArray("members").toString());
    }

    @Test
    public void asksForTwoColleaguesAndForAnotherNameWhenTaken() throws Exception {
        CreateEnterpriseActivity alone = fill(PHONE, "星河科技", person("王五", "13800000031"));
        alone.findViewById(R.id.input_complete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请至少添加两位同事"));
        assertTrue(StubServer.table("teams").isEmpty());

        StubServer.table("teams").put("e9", new JSONObject().put("eid", "e9").put("companyName", "星河科技"));
        CreateEnterpriseActivity activity = fill(PHONE, "星河科技", person("王五", "13800000031"), person("赵六", "13800000032"));
        activity.findViewById(R.id.input_complete).performClick();
        waitFor(() -> activity.findViewById(R.id.input_complete).isEnabled());
        assertTrue(activity.findViewById(R.id.input_complete).isEnabled());
        Dialog taken = ShadowDialog.getLatestDialog();
        assertTrue(taken != dialog && taken.isShowing());
        assertTrue(texts(taken.getWindow().getDecorView()).contains("企业“星河科技”已存在"));
        assertEquals(1, StubServer.table("teams").size());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}
