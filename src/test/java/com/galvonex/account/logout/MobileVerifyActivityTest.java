package com.galvonex.account.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.account.login.fragment.PhoneLoginFragment;
import com.galvonex.account.login.view.VerifyByPictureCodeDialog;
import com.galvonex.mock_login.MockLoginOperationTest;
import com.galvonex.mock_login.MockLoginStore;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 获取验证码: the SMS code is sent once the picture code typed in its dialog is right (a wrong or empty one gets a new picture). */
    private static void sendCode(MobileVerifyActivity screen) throws Exception {
        screen.findViewById(R.id.tv_get_code).performClick();
        VerifyByPictureCodeDialog picture = (VerifyByPictureCodeDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(VerifyByPictureCodeDialog.TAG);
        AlertDialog dialog = (AlertDialog) picture.getDialog();
        for (String typed : new String[]{"", null}) {
            await(() -> StubServer.table("captchas").containsKey(String.valueOf((Object) ReflectionHelpers.getField(picture, "pictureId"))));
            String shown = ReflectionHelpers.getField(picture, "pictureId");
            edit(dialog.getWindow().getDecorView()).setText(typed != null ? typed : StubServer.table("captchas").get(shown).getString("code"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> !shown.equals(ReflectionHelpers.getField(picture, "pictureId")) || StubServer.table("codes").containsKey(PHONE));
        }
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSentCodeDeletesTheAccountAndOpensLogin() throws Exception {
        MockLoginStore.setUsername(PHONE);
        AccountSecrets.savePassword("secret1");
        MobileVerifyActivity screen = Robolectric.buildActivity(MobileVerifyActivity.class).setup().get();
        // no code typed: nothing is asked of the server
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals(screen.getString(R.string.mobile_verification_code_reg_phone_number_hint), ShadowToast.getTextOfLatestToast());

        sendCode(screen);
        String code = StubServer.table("codes").get(PHONE).getString("code");
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.btn_confirm).performClick();
        await(screen::isFinishing);

        assertFalse(StubServer.table("accounts").containsKey(PHONE));
        // signed out of the modules too: a page's mock login answers neither the deleted account nor its password
        JSONObject page = MockLoginOperationTest.askPage();
        assertEquals("", page.getString("username"));
        assertEquals("", page.getString("password"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PhoneLoginFragment", next.getStringExtra("extra_show_fagment"));
    }

    @Test
    public void theAppStartedAgainAfterTheDeletionOpensThePhoneLogin() throws Exception {
        // signed in as the login leaves it: the session and the name the account login greets
        SessionInfo.personId = "p13";
        new db.MainThreadOperation().execute(); // a returning user of this device: the guide was seen
        AccountManager.getInstance().putString("login_user_name", PHONE);
        MobileVerifyActivity screen = Robolectric.buildActivity(MobileVerifyActivity.class).setup().get();
        sendCode(screen);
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
