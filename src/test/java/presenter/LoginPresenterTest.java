package presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.ECSetPwdActivity;
import com.galvonex.account.login.activity.ECVerificationCodeActivity;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.activity.TrustedDevicePhoneActivity;
import com.nbg.melvenix.client.R;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.activity.ShowTrustedDeviceListActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.AccountInfo;
import contract.LoginView;
import secure.AccountSecrets;
import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;
import startpage.StartPageActivity;

/** The login screens' presenter logs in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    private final StringBuilder shown = new StringBuilder();
    private FragmentActivity activity;
    private LoginPresenter presenter;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter = new LoginPresenter(activity);
        presenter.attachView(new LoginView() {
            @Override
            public void onLoginSuccess() {
                shown.append("success");
            }

            @Override
            public void onLoginError(String errorMsg) {
                shown.append("error:").append(errorMsg);
            }
        });
    }

    private static final String HOME = "com.melvenix.android.ui.fragment.HomeMainFragmentActivity";

    private static String launcherOpens() {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    private void loginAs(String account, String password) throws InterruptedException {
        UserPrefs.setLoginAccount(account);
        AccountSecrets.savePassword(password);
        presenter.login();
        for (int i = 0; i < 500 && shown.length() == 0 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registeredAccountLogsInSavesThePersonAndGoesHome() throws Exception {
        JSONObject account = AccountRoutes.register("13800138000", "secret", "Li Lei").put("eid", "e1");
        StubServer.table("teams").put("e1", new JSONObject().put("eid", "e1").put("companyName", "Acme"));

        loginAs("138 0013 8000", "secret");

        assertEquals("success", shown.toString());
        assertEquals(account.getString("userId"), Me.get().id);
        assertEquals(account.getString("userId"), UserPrefs.getWbUserId());
        assertEquals("Li Lei", Me.get().name);
        assertEquals(account.getString("userId"), SessionInfo.personId);
        // what the company's services (check-in) read: the login state and the person's open id
        assertTrue(flags.FeatureFlags.isLoggedIn());
        assertEquals(account.getString("openId"), Me.get().oId);
        // the company's name, which the invite, name-card and check-in screens show
        assertEquals("Acme", Me.get().getCurrentCompanyName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity", next.getComponent().getClassName());
        // the home screen fetches the chat filters once after a login
        assertTrue(AccountInfo.getSettings().getBoolean("fetch_group_filter", false));
    }

    @Test
    public void anUntrustedDeviceGoesToThePhoneCheckFirstAndATrustedOneHome() throws Exception {
        String userId = AccountRoutes.register("13800138000", "secret", "Li Lei").put("checkTrustedDevice", true).getString("userId");
        StubServer.table("groups").put("g3", new JSONObject().put("groupId", "g3").put("groupType", 2)
                .put("groupName", "午饭群").put("members", new org.json.JSONArray().put(userId)));
        r9.AppModeUtils.setInitTime(1L); // the chats of the device's user before were synced
        store.AccountManager.getInstance().putString("login_user_name", "13700137000"); // and his account kept
        new db.MainThreadOperation().execute(); // and the guide seen on this device
        com.galvonex.utils.ConfigLoader.getInstance().load(false, false, null); // the id this device keeps

        loginAs("13800138000", "secret");

        assertEquals("", shown.toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrustedDevicePhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("extra_phone_trusted"));
        // until the device is trusted nobody is logged in: the check left, the launcher opens the login
        TrustedDevicePhoneActivity check = Robolectric.buildActivity(TrustedDevicePhoneActivity.class, next).setup().get();
        assertEquals(LoginActivity.class.getName(), launcherOpens());

        ((EditText) check.findViewById(R.id.et_trusted_code)).setText(AccountRoutes.issueCode("13800138000"));
        check.findViewById(R.id.btn_trusted_confirm).performClick();
        for (int i = 0; i < 500 && shadowOf(check).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent home = shadowOf(check).getNextStartedActivity();
        assertEquals(HOME, home.getComponent().getClassName());
        assertEquals(HOME, launcherOpens());
        // the home screen opened lists this user's chats
        Robolectric.buildActivity(com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class, home).setup();
        com.melvenix.android.dao.XTMessageDataHelper chats = new com.melvenix.android.dao.XTMessageDataHelper(activity);
        for (int i = 0; i < 500 && chats.queryAll().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("午饭群", chats.queryAll().get(0).groupName);
        // its message list hears the app's own network broadcasts, registered as Android 14 requires (else it throws)
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("com.dornemex.xt.net_state") && w.flags == android.content.Context.RECEIVER_NOT_EXPORTED));
        // the network state it reads and the notifications it checks are the app's to have
        assertTrue(java.util.Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions).containsAll(java.util.Arrays.asList("android.permission.ACCESS_NETWORK_STATE", "android.permission.POST_NOTIFICATIONS")));
        // the login screen greets him next and his password logs in again
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.password)).setText("secret");
        again.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 500 && shadowOf(again).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(HOME, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        for (JSONObject device : StubServer.table("devices").values()) {
            device.put("lastLoginTime", 1000L); // trusted long ago
        }
        // a phone bound to the account later logs in on the device trusted as well
        StubServer.table("accounts").put("13900139000", StubServer.table("accounts").get("13800138000").put("phone", "13900139000"));
        String loginDay = android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        loginAs("13900139000", "secret");
        assertEquals("success", shown.toString());
        // the trusted devices' list tells this login as the device's last one
        ShowTrustedDeviceListActivity list = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup().get();
        android.widget.ListView devices = list.findViewById(R.id.listview_devices);
        for (int i = 0; i < 500 && devices.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView time = devices.getAdapter().getView(0, null, devices).findViewById(R.id.tv_device_time);
        String day = time.getText().toString().substring(0, 10); // a login at midnight may fall on either day
        assertTrue(day, day.equals(loginDay) || day.equals(android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString()));
    }

    @Test
    public void anAccountNotActivatedGetsACodeAndTheCodeScreenTakesOnlyTheRightOne() throws Exception {
        StubServer.table("accounts").put("13900000031", new JSONObject().put("userName", "13900000031")
                .put("password", "").put("activated", false).put("name", "Zhao"));
        presenter.attachView(new LoginView() {
            @Override
            public void goToActive() {
                shown.append("active");
            }
        });

        loginAs("13900000031", "anything");

        assertEquals("active", shown.toString());
        String code = StubServer.table("codes").get("13900000031").getString("code");
        Intent open = new Intent(activity, ECVerificationCodeActivity.class)
                .putExtra("mPhone", "13900000031").putExtra("action", "active");
        ECVerificationCodeActivity screen = Robolectric.buildActivity(ECVerificationCodeActivity.class, open).setup().get();
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("SMS_SENT_OUT") && w.flags == android.content.Context.RECEIVER_NOT_EXPORTED));
        for (String typed : new String[] {"000000".equals(code) ? "111111" : "000000", code}) {
            ((EditText) screen.findViewById(R.id.et_code)).setText(typed);
            int toasts = ShadowToast.shownToastCount();
            screen.findViewById(R.id.btn_next).performClick();
            // until the next screen opens or the refusal is told
            for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null
                    && ShadowToast.shownToastCount() == toasts; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(typed.equals(code), shadowOf(screen).peekNextStartedActivity() != null);
        }
        // the wrong code was told to the user
        assertEquals("验证码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(ECSetPwdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeScreensResendAfterTheCountdownSendsANewCode() throws Exception {
        StubServer.table("accounts").put("13900000032", new JSONObject().put("userName", "13900000032")
                .put("password", "").put("activated", false).put("name", "Qian"));
        String first = AccountRoutes.issueCode("13900000032");
        Intent open = new Intent(activity, ECVerificationCodeActivity.class)
                .putExtra("mPhone", "13900000032").putExtra("action", "active");
        ECVerificationCodeActivity screen = Robolectric.buildActivity(ECVerificationCodeActivity.class, open).setup().get();
        TextView resend = screen.findViewById(R.id.reg_phone_number_txt);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        assertEquals(screen.getString(R.string.login_resend_sms), resend.getText().toString());

        resend.performClick();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.toast_77), ShadowToast.getTextOfLatestToast());
        assertNotEquals(first, StubServer.table("codes").get("13900000032").getString("code"));

        // a resend the server refuses (no code left to renew) is told, and nothing sent leaves 重新发送 to tap again
        StubServer.table("codes").remove("13900000032");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        ShadowToast.reset();
        resend.performClick();
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请先完成图形验证", ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.login_resend_sms), resend.getText().toString());
    }

    @Test
    public void wrongPasswordIsRefusedAndNobodyLogsIn() throws Exception {
        AccountRoutes.register("13800138000", "secret", "Li Lei");

        loginAs("13800138000", "guess");

        assertEquals("error:密码错误", shown.toString());
        assertNull(SessionInfo.personId);
        assertFalse(activity.isFinishing());
    }
}
