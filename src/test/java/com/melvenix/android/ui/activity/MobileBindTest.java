package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.utils.dialog.MyDialogBase;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;
import server.AccountRoutes;

/** Binding a phone to an e-mail account: the number, its confirmation, then the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class MobileBindTest {
    private static final String PHONE = "13600136000";
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        account = AccountRoutes.register("li@example.com", "secret1", "Li");
        Me me = new Me();
        me.openId = account.getString("openId");
        Me.put(me);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent askCode(String phone) throws InterruptedException {
        return askCode(new Intent(), phone);
    }

    private static Intent askCode(Intent extras, String phone) throws InterruptedException {
        MobileBindInputActivity input = Robolectric.buildActivity(MobileBindInputActivity.class, extras).setup().get();
        ((EditText) input.findViewById(R.id.et_number)).setText(phone);
        input.findViewById(R.id.mobile_bind_btn_next).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null); // a change is checked first
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        await(() -> shadowOf(input).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(input).getNextStartedActivity();
    }

    @Test
    public void theCodeSentToThePhoneBindsItToTheAccount() throws Exception {
        Intent next = askCode(PHONE);
        assertEquals(MobileBindVCodeActivity.class.getName(), next.getComponent().getClassName());
        String code = StubServer.table("codes").get(PHONE).getString("code");

        MobileBindVCodeActivity screen = Robolectric.buildActivity(MobileBindVCodeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        ((EditText) screen.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_bind).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // no code was sent: a new one may still be asked for at once
        assertEquals(screen.getString(R.string.login_resend_sms), ((TextView) screen.findViewById(R.id.tv_resend)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        screen.findViewById(R.id.btn_bind).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(PHONE, Me.get().defaultPhone);
        assertEquals(PHONE, StubServer.table("accounts").get(PHONE).getString("phone"));
    }

    @Test
    public void aNumberChangedForAnotherIsNoLongerTheAccounts() throws Exception {
        account.put("phone", PHONE);
        StubServer.table("accounts").put(PHONE, account);
        Intent next = askCode(new Intent().putExtra("MobileBindFromWhere", 2), "13600136001");
        MobileBindVCodeActivity screen = Robolectric.buildActivity(MobileBindVCodeActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.et_code)).setText(StubServer.table("codes").get("13600136001").getString("code"));
        screen.findViewById(R.id.btn_bind).performClick();
        await(screen::isFinishing);
        assertEquals("13600136001", Me.get().defaultPhone);
        // the old number is free again: another account binds it
        Me.get().openId = AccountRoutes.register("zhao@example.com", "secret2", "Zhao").getString("openId");
        ShadowToast.reset();
        ShadowDialog.reset();
        Intent again = askCode(PHONE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MobileBindVCodeActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void aPhoneOfAnotherAccountOrNoneIsRefused() throws Exception {
        AccountRoutes.register(PHONE, "other12", PHONE);
        assertNull(askCode(PHONE));
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.table("codes").containsKey(PHONE));

        MobileBindInputActivity input = Robolectric.buildActivity(MobileBindInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_number)).setText("12a");
        input.findViewById(R.id.mobile_bind_btn_next).performClick();
        assertEquals(input.getString(R.string.toast_error_phone_number_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(input.findViewById(R.id.mobile_bind_btn_next).isEnabled());
    }

    @Test
    public void aPhoneAccountChangingToItsOwnNumberIsTold() throws Exception {
        Me me = new Me();
        me.openId = AccountRoutes.register(PHONE, "secret1", "Wang").getString("openId");
        Me.put(me);
        MobileBindInputActivity input = Robolectric.buildActivity(MobileBindInputActivity.class,
                new Intent().putExtra("MobileBindFromWhere", 2)).setup().get();
        ((EditText) input.findViewById(R.id.et_number)).setText(PHONE);
        input.findViewById(R.id.mobile_bind_btn_next).performClick();
        await(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        assertEquals("新手机号与当前手机号相同", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
