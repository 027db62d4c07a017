package com.galvonex.account.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.fragment.PhoneLoginFragment;
import com.galvonex.mock_login.MockLoginStore;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import secure.AccountSecrets;
import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;
import startpage.StartPageActivity;
import store.AccountManager;

/** The mobile-verify screen: the code sent to the bound phone deletes the account and signs out. */
@RunWith(RobolectricTestRunner.class)
public class MobileVerifyActivityTest {
    private static final String PHONE = "13400134000";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        AccountRoutes.register(PHONE, "secret1", PHONE);
        Me me = new Me();
        me.defaultPhone = PHONE;
        Me.put(me);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSentCodeDeletesTheAccountAndOpensLogin() throws Exception {
        MockLoginStore.setUsername(PHONE);
        AccountSecrets.savePassword("secret1");
        MobileVerifyActivity screen = Robolectric.buildActivity(MobileVerifyActivity.class).setup().get();
        // no code typed: nothing is asked of the server
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(screen.getString(R.string.mobile_verification_code_reg_phone_number_hint), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tv_get_code).performClick();
        await(() -> StubServer.table("codes").containsKey(PHONE));
        String code = StubServer.table("codes").get(PHONE).getString("code");
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.btn_confirm).performClick();
        await(screen::isFinishing);

        assertFalse(StubServer.table("accounts").containsKey(PHONE));
        // signed out of the modules too: a page's mock login no longer answers the deleted account
        assertEquals("", MockLoginStore.getUsername());
        // nor its password, which MockLoginOperation falls back to (another user's page got it)
        assertEquals("", AccountSecrets.getPassword());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PhoneLoginFragment", next.getStringExtra("extra_show_fagment"));
    }

    @Test
    public void theAppStartedAgainAfterTheDeletionOpensThePhoneLogin() throws Exception {
        // signed in as the login leaves it: the session and the name the account login greets
        SessionInfo.personId = "p13";
        AccountManager.getInstance().putString("login_user_name", PHONE);
        MobileVerifyActivity screen = Robolectric.buildActivity(MobileVerifyActivity.class).setup().get();
        screen.findViewById(R.id.tv_get_code).performClick();
        await(() -> StubServer.table("codes").containsKey(PHONE));
        ((EditText) screen.findViewById(R.id.et_code)).setText(StubServer.table("codes").get(PHONE).getString("code"));
        screen.findViewById(R.id.btn_confirm).performClick();
        await(screen::isFinishing);

        // the launcher hands on to the login, which greets no deleted account
        StartPageActivity launcher = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        assertEquals(PhoneLoginFragment.class,
                login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container).getClass());
    }
}
