package com.galvonex.account.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.activity.LoginForgetPasswordActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;

/** The email login, picked under "more" on the launcher's login (the phone login on a fresh install). */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginFragmentTest {

    @Test
    public void emailPickedOnTheFreshLoginChecksTheAddressThenLogsIn() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        AccountRoutes.register("wang@example.com", "secret7", "Wang");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PhoneLoginFragment.class,
                screen.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container).getClass());
        assertTrue(screen.findViewById(R.id.tv_more).isShown());
        screen.findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(more).clickOnItem(Arrays.asList(shadowOf(more).getItems()).indexOf(screen.getString(R.string.login_type_email)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EmailLoginFragment.class,
                screen.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container).getClass());

        PhoneLoginFragmentTest.login(screen, "wang@", "secret7", false);
        assertEquals(screen.getString(R.string.account_48), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        PhoneLoginFragmentTest.login(screen, "wang@example.com", "secret7", true);
        PhoneLoginFragmentTest.assertLoggedIn(screen);
    }

    @Test
    public void theAddressTheResetMailWentToComesBackIntoTheEmailField() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_show_fagment", EmailLoginFragment.class.getSimpleName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        screen.findViewById(R.id.trouble_logging_click).performClick();
        Intent forget = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());

        shadowOf(screen).receiveResult(forget, Activity.RESULT_OK, new Intent().putExtra("extra_email", "li@example.com"));
        assertEquals("li@example.com", ((EditText) screen.findViewById(R.id.et_number)).getText().toString());
    }
}
