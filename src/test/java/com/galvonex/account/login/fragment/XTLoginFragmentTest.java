package com.galvonex.account.login.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galvonex.account.login.activity.LoginActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;
import store.AccountManager;

/** The launcher's login of a returning user: the account last used, greeted by name, and only its password. */
@RunWith(RobolectricTestRunner.class)
public class XTLoginFragmentTest {

    private static Intent awaitNext(LoginActivity screen) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theReturningUserIsGreetedAndOnlyHisPasswordLogsIn() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        AccountRoutes.register("13900000081", "secret81", "Sun");
        LoginActivity phone = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("extra_show_fagment", "PhoneLoginFragment")).setup().get();
        ((EditText) phone.findViewById(R.id.et_number)).setText("13900000081");
        ((EditText) phone.findViewById(R.id.password)).setText("secret81");
        phone.findViewById(R.id.btn_login_next).performClick();
        awaitNext(phone);

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Hi\uff0cSun", ((TextView) screen.findViewById(R.id.login_name)).getText().toString());
        EditText password = screen.findViewById(R.id.password);
        password.setText("wrong11");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        password.setText("secret81");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                awaitNext(screen).getComponent().getClassName());
    }

    @Test
    public void afterAKickOutThePhoneLoginTellsTheReasonNoMoreAndBackReturnsToTheGreeting() {
        AccountManager.getInstance().putString("login_user_name", "13900000082");
        // the home screen's kick-out names the account login and gives the reason
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, new Intent()
                .putExtra("extra_show_fagment", "XTLoginFragment").putExtra("extra_error_msg", "你的账号已在其他设备登录")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();

        ((com.melvenix.android.ui.view.TitleBar) screen.findViewById(R.id.titlebar)).getBtnRightSwitch().performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("PhoneLoginFragment"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("XTLoginFragment"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theFreshPhoneLoginTurnedStillLeavesOnBackRatherThanGreetNobody() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theMoreSheetTurnedStillListsTheOtherWays() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.tv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog sheet = (android.app.AlertDialog) ((androidx.fragment.app.DialogFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag("SwitchLoginDialogFragment")).getDialog();
        assertTrue(sheet.getListView().getAdapter().getCount() > 0);
    }
}
