package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;

import com.galvonex.utils.dialog.MyDialogBase;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import secure.AccountSecrets;
import server.StubServer;

/**
 * Bridge calls that ask the user something first: who they are (fingerprint or password) before
 * a ticket, a date from the picker, invoices from WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ConfirmBridgeOperationsTest {
    private Activity activity;
    private BridgeCalls bridge;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new BridgeCalls(activity);
    }

    private static Dialog shownDialog() throws InterruptedException {
        return BridgeCalls.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
    }

    private String typePassword(String password) throws Exception {
        String id = bridge.start(new ValidateOperation(activity), "{\"type\":\"password\",\"lightAppId\":\"app1\"}");
        MyDialogBase dialog = (MyDialogBase) shownDialog();
        dialog.getInputView().setText(password);
        dialog.getRightButton().performClick();
        return id;
    }

    @Test
    public void passwordGivesTheAppATicket() throws Exception {
        AccountSecrets.savePassword("s3cret");
        JSONObject wrong = bridge.answer(typePassword("guess"));
        assertEquals(13401, wrong.getInt("errorCode"));

        JSONObject right = bridge.answer(typePassword("s3cret"));
        String ticket = right.getJSONObject("data").getString("ticket");
        assertEquals("app1", StubServer.table("apptickets").get(ticket).getString("appId"));
        // an admin keeps the open app for the admins meanwhile: a member gets no more tickets for it
        StubServer.table("appscopes").put("app1", new JSONObject().put("appId", "app1").put("scope", "admins"));
        assertEquals(13402, bridge.answer(typePassword("s3cret")).getInt("errorCode"));

        // no password fallback allowed, and a kind of check the app doesn't know
        assertEquals(13403, bridge.call(new ValidateOperation(activity), "{\"type\":\"password\",\"ignoreYzjPwd\":true}").getInt("errorCode"));
        assertEquals("false", bridge.call(new ValidateOperation(activity), "{\"type\":\"face\"}").getString("success"));
    }

    @Test
    public void fingerprintMatchGivesATicket() throws Exception {
        ShadowFingerprintManager fingerprints = Shadow.extract(
                activity.getApplicationContext().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        String id = bridge.start(new ValidateOperation(activity), "{\"type\":\"touchID\",\"lightAppId\":\"app2\"}");
        assertTrue(shownDialog().isShowing());
        fingerprints.authenticationSucceeds();
        String ticket = bridge.answer(id).getJSONObject("data").getString("ticket");
        assertEquals("app2", StubServer.table("apptickets").get(ticket).getString("appId"));
    }

    @Test
    public void pickedDateAndTimeAreAnswered() throws Exception {
        String id = bridge.start(new DateTimePickerOperation(activity),
                "{\"type\":0,\"yearRangeStart\":2030,\"yearRangeEnd\":2031,\"select\":\"2030-07-04 09:05\"}");
        shownDialog().findViewById(R.id.picker_ok).performClick();
        assertEquals("2030-07-04 09:05", bridge.answer(id).getJSONObject("data").getString("dateTime"));
        // the week picker starts at the week of the day given: 2030-12-31 lies in week 1 of 2031
        String week = bridge.start(new DateTimePickerOperation(activity),
                "{\"type\":3,\"yearRangeStart\":2030,\"yearRangeEnd\":2031,\"select\":\"2030-12-31 10:00\"}");
        shownDialog().findViewById(R.id.picker_ok).performClick();
        assertEquals("2031", bridge.answer(week).getJSONObject("data").getString("dateTime"));
        // a range that ends with 2031: 2031-12-30 (in week 1 of 2032) starts at 2031's last week, not its first
        String end = bridge.start(new DateTimePickerOperation(activity),
                "{\"type\":3,\"yearRangeStart\":2030,\"yearRangeEnd\":2031,\"select\":\"2031-12-30 10:00\"}");
        shownDialog().findViewById(R.id.picker_ok).performClick();
        assertEquals(52, bridge.answer(end).getJSONObject("data").getInt("weekIndex"));
        // the year turned from 2023 (52 weeks) to 2022 offers its 53rd week
        String turned = bridge.start(new DateTimePickerOperation(activity),
                "{\"type\":3,\"yearRangeStart\":2022,\"yearRangeEnd\":2023,\"select\":\"2023-03-01 10:00\"}");
        Dialog weeks = shownDialog();
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) weeks.findViewById(R.id.picker_ok).getParent().getParent()).getChildAt(1);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(wheels.getChildAt(0), "setValueInternal",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 2022), org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((android.widget.NumberPicker) wheels.getChildAt(1)).setValue(53);
        weeks.findViewById(R.id.picker_ok).performClick();
        assertEquals(53, bridge.answer(turned).getJSONObject("data").getInt("weekIndex"));

        // a day or week that the first year offered lacks is not answered: 2024-02-29 and week 53 of 2022 shown in 2030
        String leap = bridge.start(new DateTimePickerOperation(activity),
                "{\"type\":1,\"yearRangeStart\":2030,\"yearRangeEnd\":2031,\"select\":\"2024-02-29 10:00\"}");
        shownDialog().findViewById(R.id.picker_ok).performClick();
        assertEquals("2030-02-28", bridge.answer(leap).getJSONObject("data").getString("dateTime"));
        String last = bridge.start(new DateTimePickerOperation(activity),
                "{\"type\":3,\"yearRangeStart\":2030,\"yearRangeEnd\":2031,\"select\":\"2022-12-31 10:00\"}");
        shownDialog().findViewById(R.id.picker_ok).performClick();
        assertEquals(52, bridge.answer(last).getJSONObject("data").getInt("weekIndex"));

        // a picker closed without a pick answers with no date
        String closed = bridge.start(new DateTimePickerOperation(activity), "{\"type\":1}");
        shownDialog().findViewById(R.id.picker_cancel).performClick();
        JSONObject none = bridge.answer(closed);
        assertEquals("true", none.getString("success"));
        assertFalse(none.optJSONObject("data") != null && none.getJSONObject("data").has("dateTime"));
    }

    @Test
    public void invoicesNeedASignedSourceAndWeChat() throws Exception {
        JSONObject unknown = bridge.call(new InvoiceOperation(activity), "{\"sourceType\":\"PAPER\"}");
        assertEquals("false", unknown.getString("success"));

        StubServer.table("wxapps").put("INVOICE_WECHAT", new JSONObject().put("appId", "wx1"));
        JSONObject noWeChat = bridge.call(new InvoiceOperation(activity), "{}");
        assertEquals("false", noWeChat.getString("success"));
        assertTrue(noWeChat.getString("error").contains("微信"));
    }
}
