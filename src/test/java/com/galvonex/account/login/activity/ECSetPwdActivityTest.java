package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.StubServer;
import session.SessionInfo;

/** Registration's password screen keeps the password of the code's number and logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ECSetPwdActivityTest {

    @Test
    public void aNumberOfAnotherCountryIsRegisteredAndLogsIn() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        String phone = "+852-61234567"; // as the registration screen sends a number picked under 中国香港
        String code = AccountRoutes.issueCode(phone);
        com.melvenix.android.data.prefs.UserPrefs.setCurrentInputUserName("13800001111"); // typed at this device's login before
        Intent open = new Intent().putExtra("mPhone", phone).putExtra("mCheckCode", code).putExtra("action", "register");
        ECSetPwdActivity screen = Robolectric.buildActivity(ECSetPwdActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.pwd_et_component)).setText("hkpass852");
        screen.findViewById(R.id.btn_next).performClick();
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("hkpass852", StubServer.table("accounts").get(phone).getString("password"));
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the company he then creates lists him as its first member, not the number typed at the login before
        CreateEnterpriseActivity create = Robolectric.buildActivity(CreateEnterpriseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View first = ((androidx.recyclerview.widget.RecyclerView) create.findViewById(R.id.lv_add_members)).getChildAt(0);
        assertEquals(phone, ((android.widget.TextView) first.findViewById(R.id.tv_member_name)).getText().toString());
    }

    /** A finger's tap: it reaches the button only while it is enabled and no dialog lies over the screen. */
    static boolean tap(View button) {
        Dialog over = ShadowDialog.getLatestDialog();
        return button.isEnabled() && (over == null || !over.isShowing()) && button.performClick();
    }

    @Test
    public void aForgottenPasswordsCodeTappedTwiceBeforeTheAnswerOpensOnePasswordScreen() throws Exception {
        StubServer.start();
        StubServer.clear();
        AccountRoutes.register("13800003333", "oldpass12", "Zhou");
        String code = AccountRoutes.issueCode("13800003333");
        Intent open = new Intent().putExtra("mPhone", "13800003333").putExtra("action", "forget");
        ECVerificationCodeActivity screen = Robolectric.buildActivity(ECVerificationCodeActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        assertTrue(tap(screen.findViewById(R.id.btn_next)));
        assertFalse(tap(screen.findViewById(R.id.btn_next))); // the code is being checked
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ECSetPwdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNewPasswordTappedTwiceBeforeTheAnswerIsKeptAndLogsInWithNoWrongCode() throws Exception {
        StubServer.start();
        StubServer.clear();
        SessionInfo.personId = null;
        AccountRoutes.register("13800004444", "oldpass12", "Qian");
        String code = AccountRoutes.issueCode("13800004444");
        Intent open = new Intent().putExtra("mPhone", "13800004444").putExtra("mCheckCode", code).putExtra("action", "forget");
        ECSetPwdActivity screen = Robolectric.buildActivity(ECSetPwdActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.pwd_et_component)).setText("newpass44");
        ShadowToast.reset();
        assertTrue(tap(screen.findViewById(R.id.btn_next)));
        assertFalse(tap(screen.findViewById(R.id.btn_next))); // the password is on its way
        for (int i = 0; i < 500 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass44", StubServer.table("accounts").get("13800004444").getString("password"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
