package com.galvonex.account.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galvonex.account.login.activity.LoginActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginFragmentTest {

    /** Fills the shared login form (phone or e-mail) and logs in by the button or the keyboard's key. */
    static void login(LoginActivity screen, String phone, String password, boolean byKeyboard) {
        ((EditText) screen.findViewById(R.id.et_number)).setText(phone);
        EditText field = screen.findViewById(R.id.password);
        field.setText(password);
        if (byKeyboard) {
            // the keyboard's action key on the password: the one the field asks the keyboard for
            EditorInfo info = new EditorInfo();
            field.onCreateInputConnection(info);
            field.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        } else {
            screen.findViewById(R.id.btn_login_next).performClick();
        }
    }

    /** Waits for the login's answer: the home screen is started. */
    static void assertLoggedIn(LoginActivity screen) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneWithItsPasswordLogsInByTheKeyboardsKeyAndABlankPasswordIsRefused() throws Exception {
        LoginActivity screen = phoneLogin("13800138000", "Li Lei");

        login(screen, "13800138000", "   ", false);
        assertEquals(screen.getString(R.string.account_toast_2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        login(screen, "13800138000", "secret", true);
        assertLoggedIn(screen);
    }

    @Test
    public void anAccountRegisteredWithAnotherCountrysCodeLogsInTypedWhole() throws Exception {
        // the account that the registration makes for +852 and 61234567 (ECRegisterRealActivity's form)
        LoginActivity screen = phoneLogin("+852-61234567", "Chen");

        login(screen, "+852-6123 4567", "secret", false);
        assertLoggedIn(screen);
    }

    @Test
    public void anEmailWithADashTypedIntoThePhoneLoginLogsIn() throws Exception {
        // the form takes 手机号/邮箱/账号: only a phone number loses its dashes
        LoginActivity screen = phoneLogin("li-na@corp.com", "Li Na");

        login(screen, "Li-Na@Corp.com", "secret", false);
        assertLoggedIn(screen);
    }

    @Test
    public void anAccountTheServerRefusedIsNotOfferedAgainByTheLoginScreen() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(screen, "13900000021", "secret", false);
        for (int i = 0; i < 500 && !"账号不存在".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());

        // back leaves, and the launcher's next login screen is the phone login again, not the
        // account login ("Hi，") of a number that has no account
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("PhoneLoginFragment"));
    }

    @Test
    public void aTokenTheServerNoLongerTakesKicksTheUserToTheLoginWithTheReason() throws Exception {
        LoginActivity screen = phoneLogin("13800138000", "Li Lei");
        login(screen, "13800138000", "secret", false);
        assertLoggedIn(screen);
        // the account is deleted on another device, and its phone registered again by someone else: the home
        // screen's next requests carry a token the server refuses
        StubServer.table("accounts").remove("13800138000");
        AccountRoutes.register("13800138000", "other", "Han Meimei");
        Robolectric.buildActivity(HomeMainFragmentActivity.class).setup();
        Intent kick = null;
        for (int i = 0; i < 500 && kick == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            kick = next != null && next.getBooleanExtra("bad_token_kick_out", false) ? next : null;
        }
        assertNotNull(kick);
        Robolectric.buildActivity(HomeMainFragmentActivity.class, kick).setup();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("未登录", login.getStringExtra("extra_error_msg"));

        // another user logs in next on the device: his login carries no token of the one kicked out
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        AccountRoutes.register("13900000002", "secret", "Han Meimei");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("extra_show_fagment", "PhoneLoginFragment")).setup().get();
        login(next, "13900000002", "secret", false);
        assertLoggedIn(next);
    }

    @Test
    public void someoneWhoLoggedInByALinkAtTheFirstStartIsNotShownTheGuideAfterBeingLoggedOut() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(account.AccountInfo.class, "prefs", null); // the guide never seen
        // the login that a link opens at the first start (DeepLinkHandler), past the guide
        LoginActivity screen = phoneLogin("13800138000", "Li Lei");
        login(screen, "13800138000", "secret", false);
        assertLoggedIn(screen);
        app.util.ActivityLauncher.clearAccount(screen); // logged out, as the kick-out does
        startpage.StartPageActivity start = Robolectric.buildActivity(startpage.StartPageActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    /** The phone login, opened with an account (password "secret") on the backend stand-in and nobody signed in. */
    private static LoginActivity phoneLogin(String userName, String name) throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        AccountRoutes.register(userName, "secret", name);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("extra_show_fagment", "PhoneLoginFragment")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
