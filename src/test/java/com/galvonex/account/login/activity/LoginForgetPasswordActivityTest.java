package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvonex.utils.dialog.MyDialogBase;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AccountRoutes;
import server.StubServer;

/** A forgotten email password: the address is checked on the screen, the reset code goes only to a known account. */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetPasswordActivityTest {

    /** Sends the address by the button or by the keyboard's action key on it (the one the field asks the keyboard for). */
    private static void send(LoginForgetPasswordActivity screen, String address, boolean byKeyboard) throws InterruptedException {
        EditText field = screen.findViewById(R.id.inputName);
        field.setText(address);
        ShadowToast.reset();
        if (byKeyboard) {
            android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
            field.onCreateInputConnection(info);
            field.onEditorAction(info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        } else {
            screen.findViewById(R.id.loginSubmitBtn).performClick();
        }
        if (ShadowToast.shownToastCount() > 0) {
            return;
        }
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        awaitAnswer(screen);
    }

    /** The screen of a forgotten password, by phone or by email, with one account registered. */
    private static LoginForgetPasswordActivity open(String account, String password, String name, boolean byPhone) throws Exception {
        StubServer.start();
        StubServer.clear();
        AccountRoutes.register(account, password, name);
        return Robolectric.buildActivity(LoginForgetPasswordActivity.class,
                new Intent().putExtra("extra_phone_forget", byPhone)).setup().get();
    }

    /** Waits for the server's answer: a toast or the next screen. */
    private static void awaitAnswer(LoginForgetPasswordActivity screen) throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resetCodeIsSentOnlyToAKnownWellFormedAddress() throws Exception {
        LoginForgetPasswordActivity screen = open("li@example.com", "secret8", "李八", false);

        send(screen, " ", false);
        assertEquals(screen.getString(R.string.account_47), ShadowToast.getTextOfLatestToast());
        send(screen, "li@", false);
        assertEquals(screen.getString(R.string.account_48), ShadowToast.getTextOfLatestToast());
        send(screen, "wang@example.com", false);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertFalse(StubServer.table("codes").containsKey("wang@example.com"));

        send(screen, "li@example.com", true);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginEmailSentActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("li@example.com", sent.getStringExtra("login_sent_email"));
        assertTrue(StubServer.table("codes").containsKey("li@example.com"));
    }

    @Test
    public void aForgottenPhonePasswordsCodeGoesOnlyToAKnownPhone() throws Exception {
        LoginForgetPasswordActivity screen = open("13700137000", "secret88", "王七", true);
        String shown = null;
        for (String phone : new String[]{"13700137001", "13700137000"}) {
            // a new picture code each time (a refused one loads another)
            for (int i = 0; i < 500 && java.util.Objects.equals(shown, ReflectionHelpers.getField(screen, "captchaToken")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shown = ReflectionHelpers.getField(screen, "captchaToken");
            ((EditText) screen.findViewById(R.id.et_number)).setText(phone);
            ((EditText) screen.findViewById(R.id.et_code)).setText(StubServer.table("captchas").get(shown).getString("code"));
            ShadowToast.reset();
            assertTrue(ECSetPwdActivityTest.tap(screen.findViewById(R.id.loginSubmitBtn)));
            assertFalse(ECSetPwdActivityTest.tap(screen.findViewById(R.id.loginSubmitBtn))); // the picture code is being checked
            awaitAnswer(screen);
            if (phone.endsWith("1")) {
                assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(screen).peekNextStartedActivity());
                assertFalse(StubServer.table("codes").containsKey(phone));
            }
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ECVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700137000", next.getStringExtra("mPhone"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(StubServer.table("codes").containsKey("13700137000"));
    }
}
