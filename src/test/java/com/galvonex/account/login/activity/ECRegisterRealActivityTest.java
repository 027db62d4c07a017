package com.galvonex.account.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvonex.account.login.view.VerifyByPictureCodeDialog;
import com.galvonex.utils.dialog.MyDialogBase;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Registering a phone: the policy first, then the picture code and the SMS code, which the server checks. */
@RunWith(RobolectricTestRunner.class)
public class ECRegisterRealActivityTest {
    private static final String PHONE = "13900000021";

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Ticks the policy, asks for the code and types the picture's code: the code sent to PHONE. */
    private static String sendPictureCode(ECRegisterRealActivity screen) throws Exception {
        TextView getCode = screen.findViewById(R.id.reg_phone_number_txt);
        String before = getCode.getText().toString();
        screen.findViewById(R.id.iv_register_policy).performClick();
        screen.findViewById(R.id.reg_phone_number_txt).performClick();
        VerifyByPictureCodeDialog picture = (VerifyByPictureCodeDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(VerifyByPictureCodeDialog.TAG);
        java.lang.reflect.Field pictureId = VerifyByPictureCodeDialog.class.getDeclaredField("pictureId");
        pictureId.setAccessible(true);
        idleUntil(() -> {
            try {
                return pictureId.get(picture) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        String shown = StubServer.table("captchas").get((String) pictureId.get(picture)).getString("code");
        AlertDialog dialog = (AlertDialog) picture.getDialog();
        firstEdit(dialog.getWindow().getDecorView()).setText(shown);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> StubServer.table("codes").containsKey(PHONE));
        // the answer has reached the screen (its countdown runs), not a later test
        idleUntil(() -> !before.equals(getCode.getText().toString()));
        return StubServer.table("codes").get(PHONE).getString("code");
    }

    @Test
    public void newPhoneGetsItsCodeAfterThePictureCodeAndGoesOnToThePassword() throws Exception {
        StubServer.start();
        StubServer.clear();
        ECRegisterRealActivity screen = Robolectric.buildActivity(ECRegisterRealActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_number)).setText(PHONE);
        screen.findViewById(R.id.reg_phone_number_txt).performClick();
        assertEquals(screen.getString(R.string.contact_register_uncheck_register_policy), ShadowToast.getTextOfLatestToast());

        String sms = sendPictureCode(screen);

        EditText code = screen.findViewById(R.id.et_code);
        code.setText(sms.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_login_next).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        code.setText(sms);
        screen.findViewById(R.id.btn_login_next).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ECSetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("mPhone"));
        assertFalse(StubServer.table("accounts").containsKey(PHONE));
    }

    @Test
    public void aWrongPictureCodeShowsANewPictureAndARegisteredPhoneIsOfferedItsForgottenPassword() throws Exception {
        StubServer.start();
        StubServer.clear();
        server.AccountRoutes.register(PHONE, "secret21", "Li");
        ECRegisterRealActivity screen = Robolectric.buildActivity(ECRegisterRealActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_number)).setText(PHONE);
        screen.findViewById(R.id.iv_register_policy).performClick();
        screen.findViewById(R.id.reg_phone_number_txt).performClick();
        VerifyByPictureCodeDialog picture = (VerifyByPictureCodeDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(VerifyByPictureCodeDialog.TAG);
        java.lang.reflect.Field pictureId = VerifyByPictureCodeDialog.class.getDeclaredField("pictureId");
        pictureId.setAccessible(true);
        String[] shownId = {null};
        BooleanSupplier newPicture = () -> {
            try {
                Object id = pictureId.get(picture);
                return id != null && !id.equals(shownId[0]);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        };
        idleUntil(newPicture);
        shownId[0] = (String) pictureId.get(picture);
        AlertDialog dialog = (AlertDialog) picture.getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // nothing typed
        idleUntil(newPicture);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        shownId[0] = (String) pictureId.get(picture);
        String code = StubServer.table("captchas").get(shownId[0]).getString("code");
        firstEdit(dialog.getWindow().getDecorView()).setText(code.equals("0000") ? "1111" : "0000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(newPicture);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        firstEdit(dialog.getWindow().getDecorView()).setText(
                StubServer.table("captchas").get((String) pictureId.get(picture)).getString("code"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialogBase);
        assertFalse(StubServer.table("codes").containsKey(PHONE));
        ((MyDialogBase) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        Intent forget = shadowOf(screen).getNextStartedActivity();
        assertEquals(ECRegisterRealActivity.class.getName(), forget.getComponent().getClassName());
        assertTrue(forget.getBooleanExtra("isLoginForget", false));
        assertEquals(PHONE, forget.getStringExtra("extra_phone_no"));
    }

    @Test
    public void afterAWrongPasswordTheCodeSentToThePhoneLogsIn() throws Exception {
        StubServer.start();
        StubServer.clear();
        server.AccountRoutes.register(PHONE, "secret21", "Li");
        String sms = server.AccountRoutes.issueCode(PHONE);
        Intent open = new Intent().putExtra("isLoginForget", true).putExtra("fromWhere", "PWDERROR")
                .putExtra("extra_phone_no", PHONE);
        ECRegisterRealActivity screen = Robolectric.buildActivity(ECRegisterRealActivity.class, open).setup().get();
        EditText code = screen.findViewById(R.id.et_code);
        code.setText(sms.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        screen.findViewById(R.id.btn_login_next).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        code.setText(sms);
        screen.findViewById(R.id.btn_login_next).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("com.melvenix.android.ui.fragment.HomeMainFragmentActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(StubServer.table("codes").containsKey(PHONE));
    }

    @Test
    public void aPictureDialogMadeAgainByARotationClosesAndANewOneSendsTheCode() throws Exception {
        StubServer.start();
        StubServer.clear();
        ActivityController<ECRegisterRealActivity> controller = Robolectric.buildActivity(ECRegisterRealActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_number)).setText(PHONE);
        controller.get().findViewById(R.id.iv_register_policy).performClick();
        controller.get().findViewById(R.id.reg_phone_number_txt).performClick();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // its OK could reach no caller any more
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(VerifyByPictureCodeDialog.TAG));

        sendPictureCode(controller.get());
        assertTrue(StubServer.table("codes").containsKey(PHONE));
    }

    @Test
    public void aPictureNotFetchedWithoutNetworkIsToldAndOkFetchesItOnceBack() throws Exception {
        StubServer.start();
        StubServer.clear();
        ECRegisterRealActivity screen = Robolectric.buildActivity(ECRegisterRealActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_number)).setText(PHONE);
        screen.findViewById(R.id.iv_register_policy).performClick();
        StubServer.stop();
        ShadowToast.reset();
        try {
            screen.findViewById(R.id.reg_phone_number_txt).performClick();
            idleUntil(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            StubServer.start();
        }
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        VerifyByPictureCodeDialog picture = (VerifyByPictureCodeDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(VerifyByPictureCodeDialog.TAG);
        ((AlertDialog) picture.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !StubServer.table("captchas").isEmpty());
        assertEquals(1, StubServer.table("captchas").size());
    }
}
