package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.galvonex.account.login.view.VerifyByPictureCodeDialog;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.AccountRoutes;
import server.StubServer;

/** Changing the password with the code sent to the bound phone (asked for with a picture code). */
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {
    private static final String PHONE = "13700137000";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        AccountRoutes.register(PHONE, "oldpass88", PHONE);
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

    private static void submit(ModifyPwdActivity screen, String code, String password) {
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ((EditText) screen.findViewById(R.id.pwd_et_component)).setText(password);
        assertTrue(ECSetPwdActivityTest.tap(screen.findViewById(R.id.btn_next)));
    }

    private static String password() throws Exception {
        return StubServer.table("accounts").get(PHONE).getString("password");
    }

    @Test
    public void theCodeAskedWithThePictureCodeChangesThePassword() throws Exception {
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        screen.findViewById(R.id.reg_phone_number_txt).performClick();
        Fragment picture = screen.getSupportFragmentManager().findFragmentByTag(VerifyByPictureCodeDialog.TAG);
        Field pictureId = VerifyByPictureCodeDialog.class.getDeclaredField("pictureId");
        pictureId.setAccessible(true);
        await(() -> {
            try {
                return pictureId.get(picture) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String captcha = StubServer.table("captchas").get((String) pictureId.get(picture)).getString("code");
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1)).setText(captcha);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> StubServer.table("codes").containsKey(PHONE) && !ShadowDialog.getLatestDialog().isShowing());
        String code = StubServer.table("codes").get(PHONE).getString("code");

        submit(screen, code.equals("000000") ? "111111" : "000000", "newpass99");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass88", password());

        submit(screen, code, "newpass99");
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("newpass99", password());
    }

    @Test
    public void aServerOutOfReachIsToldInTheAppsWords() throws Exception {
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String saved = System.getProperty(NetworkClient.SERVER_PROPERTY);
        System.setProperty(NetworkClient.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
            submit(screen, "123456", "newpass99");
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty(NetworkClient.SERVER_PROPERTY, saved);
        }
    }

    @Test
    public void shortPasswordIsRefusedAndNoBoundPhoneClosesTheScreen() throws Exception {
        AccountRoutes.issueCode(PHONE);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        submit(screen, "123456", "short1");
        assertEquals(screen.getString(R.string.account_18), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(StubServer.table("codes").containsKey(PHONE));

        Me.put(new Me());
        assertTrue(Robolectric.buildActivity(ModifyPwdActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aChangeTappedTwiceBeforeTheAnswerIsToldDoneNotWrongCode() throws Exception {
        String code = AccountRoutes.issueCode(PHONE);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        submit(screen, code, "newpass77");
        assertFalse(ECSetPwdActivityTest.tap(screen.findViewById(R.id.btn_next))); // the change is on its way
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        await(() -> screen.isFinishing() && requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        assertEquals("newpass77", password());
        assertEquals(screen.getString(R.string.account_14), ShadowToast.getTextOfLatestToast());
    }
}
