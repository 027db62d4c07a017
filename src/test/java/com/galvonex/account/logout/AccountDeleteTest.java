package com.galvonex.account.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import server.AccountRoutes;
import server.StubServer;
import store.LoginDataStore;

/** Deleting the account: the agreement and the server's check, then the code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTest {
    private static final String PHONE = "13500135000";
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        AccountRoutes.register(PHONE, "secret1", PHONE);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Unit answer(Boolean ok) {
        answers.add(ok);
        return Unit.INSTANCE;
    }

    @Test
    public void deleteIsOfferedOnlyAfterTheAgreementAndTheServersCheck() throws Exception {
        // signed in: the check is of the asker's account
        StubServer.table("tokens").put("tok5", new JSONObject().put("userName", PHONE));
        LoginDataStore.getInstance().setAccessToken("tok5");
        AccountDeleteActivity screen = Robolectric.buildActivity(AccountDeleteActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.btn_delete_account).isEnabled());
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btn_delete_account).isEnabled());

        screen.findViewById(R.id.btn_delete_account).performClick();
        String title = screen.getString(R.string.act_account_delete_dialog_title);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, String.valueOf(shadowOf(confirm).getTitle()));

        // continuing opens the mobile-verify route at its screen
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileVerifyActivity.class.getName(),
                next.resolveActivity(screen.getPackageManager()).getClassName());
    }

    @Test
    public void anAdminOfACompanyIsToldToHandItOverFirst() throws Exception {
        StubServer.table("tokens").put("tok5", new JSONObject().put("userName", PHONE));
        StubServer.table("teams").put("e9", new JSONObject().put("eid", "e9").put("admin", PHONE));
        LoginDataStore.getInstance().setAccessToken("tok5");
        AccountDeleteActivity screen = Robolectric.buildActivity(AccountDeleteActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);

        screen.findViewById(R.id.btn_delete_account).performClick();
        String hint = screen.getString(R.string.act_account_delete_cannot_delete_hint);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && hint.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(hint, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void onlyTheCodeSentToThePhoneDeletesItsAccount() throws Exception {
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("members", new JSONArray().put(PHONE)));
        StubServer.table("teams").put("s1", new JSONObject().put("eid", "s1").put("type", "SPACE").put("admin", PHONE));
        StubServer.table("teams").put("e2", new JSONObject().put("eid", "e2").put("applicants", new JSONArray().put(PHONE)));
        StubServer.table("devices").put(PHONE + "/d1", new JSONObject().put("userName", PHONE).put("deviceId", "d1"));
        MobileVerifyViewModel model = new MobileVerifyViewModel();
        // a second code, resent by the flag that the first one's answer gave
        StubServer.table("codeFlags").put(PHONE, new JSONObject().put("flag", "1"));
        model.reSendVerifyCode(PHONE, "1", "delete", this::answer);
        await(() -> answers.size() == 1);
        String code = StubServer.table("codes").get(PHONE).getString("code");

        model.deleteAccount(PHONE, code.equals("000000") ? "111111" : "000000", this::answer);
        await(() -> answers.size() == 2);
        assertTrue(StubServer.table("accounts").containsKey(PHONE));

        model.deleteAccount(PHONE, code, this::answer);
        await(() -> answers.size() == 3);
        assertEquals(List.of(true, false, true), answers);
        assertFalse(StubServer.table("accounts").containsKey(PHONE));
        // its companies, its requests to join one, its own space and its trusted devices are left: the number registered again has none of them
        assertEquals("[]", StubServer.table("teams").get("e1").getJSONArray("members").toString());
        assertEquals("[]", StubServer.table("teams").get("e2").getJSONArray("applicants").toString());
        assertFalse(StubServer.table("teams").containsKey("s1"));
        assertTrue(StubServer.table("devices").isEmpty());
    }
}
