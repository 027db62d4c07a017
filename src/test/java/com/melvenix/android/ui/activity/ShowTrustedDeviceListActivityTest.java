package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.TrustedDevicePhoneActivity;
import com.melvenix.android.data.prefs.UserPrefs;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.util.CompanySwitcher;
import server.AccountRoutes;
import server.StubServer;
import store.LoginDataStore;

/** An untrusted device is trusted by a code sent to the phone; the list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class ShowTrustedDeviceListActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneTrustsTheDevice() throws Exception {
        StubServer.start();
        StubServer.clear();
        String phone = "13900000002";
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", phone));
        StubServer.table("accounts").put(phone, new JSONObject().put("userName", phone));
        StubServer.table("devices").put(phone + "/old", new JSONObject().put("userName", phone)
                .put("deviceId", "old").put("deviceName", "旧手机").put("lastLoginTime", 1000L));
        LoginDataStore.getInstance().setAccessToken("tok1");
        UserPrefs.setDeviceReliable(false);
        Me me = new Me();
        me.id = "u2";
        me.defaultPhone = phone;
        Me.put(me);

        ActivityController<ShowTrustedDeviceListActivity> list = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup();
        ListView devices = list.get().findViewById(R.id.listview_devices);
        waitFor(() -> devices.getAdapter().getCount() == 2);
        assertEquals(2, devices.getAdapter().getCount()); // the header and the old phone

        list.get().findViewById(R.id.rl_trustdevice_header).performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        assertEquals(phone, opened.getStringExtra("extra_phone_trusted"));
        TrustedDevicePhoneActivity verify = Robolectric.buildActivity(TrustedDevicePhoneActivity.class, opened).setup().get();
        verify.findViewById(R.id.btn_trusted_send_code).performClick();
        waitFor(() -> StubServer.table("codes").containsKey(phone));
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = StubServer.table("codes").get(phone).getString("code");

        ((EditText) verify.findViewById(R.id.et_trusted_code)).setText(code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        verify.findViewById(R.id.btn_trusted_confirm).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isDeviceReliable());

        ((EditText) verify.findViewById(R.id.et_trusted_code)).setText(code);
        verify.findViewById(R.id.btn_trusted_confirm).performClick();
        waitFor(verify::isFinishing);
        assertTrue(UserPrefs.isDeviceReliable());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        shadowOf(list.get()).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> devices.getAdapter().getCount() == 2 && devices.getHeaderViewsCount() == 0);
        assertEquals(0, devices.getHeaderViewsCount());
        assertEquals(2, devices.getAdapter().getCount()); // the old phone and this device

        // this device taken off the list is no longer trusted: the list offers to trust it again
        list.get().findViewById(R.id.btn_right).performClick();
        int self = ((com.melvenix.android.domain.TrustedDevice) devices.getAdapter().getItem(0)).deviceId.equals("old") ? 1 : 0;
        devices.getAdapter().getView(self, null, devices).findViewById(R.id.tv_device_remove).performClick();
        waitFor(() -> devices.getAdapter().getCount() == 1);
        assertFalse(UserPrefs.isDeviceReliable());
        ListView again = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup().get().findViewById(R.id.listview_devices);
        assertEquals(1, again.getHeaderViewsCount());
    }

    @Test
    public void aDeviceRemovedElsewhereLeavesTheListShownAfterThePhoneCheck() throws Exception {
        StubServer.start();
        StubServer.clear();
        String phone = "13900000007";
        StubServer.table("tokens").put("tok7", new JSONObject().put("userName", phone));
        StubServer.table("accounts").put(phone, new JSONObject().put("userName", phone));
        StubServer.table("devices").put(phone + "/old7", new JSONObject().put("userName", phone)
                .put("deviceId", "old7").put("deviceName", "旧平板").put("lastLoginTime", 1000L));
        LoginDataStore.getInstance().setAccessToken("tok7");
        UserPrefs.setDeviceReliable(false);
        ActivityController<ShowTrustedDeviceListActivity> list = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup();
        ListView devices = list.get().findViewById(R.id.listview_devices);
        waitFor(() -> devices.getChildCount() == 2);

        list.get().findViewById(R.id.rl_trustdevice_header).performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        StubServer.table("devices").remove(phone + "/old7"); // removed on another device meanwhile
        shadowOf(list.get()).receiveResult(opened, Activity.RESULT_CANCELED, null);
        UserPrefs.setDeviceReliable(true); // the fetch's answer, which holds no device, takes it back
        waitFor(() -> !UserPrefs.isDeviceReliable() && devices.getChildCount() == 1);
        assertEquals(1, devices.getChildCount()); // the header alone: 旧平板 is no longer shown
    }

    @Test
    public void thisDeviceRemovedOnAnotherIsOfferedToBeTrustedAgain() throws Exception {
        StubServer.start();
        StubServer.clear();
        String phone = "13900000008";
        StubServer.table("tokens").put("tok8", new JSONObject().put("userName", phone));
        StubServer.table("accounts").put(phone, new JSONObject().put("userName", phone));
        StubServer.table("devices").put(phone + "/pad8", new JSONObject().put("userName", phone)
                .put("deviceId", "pad8").put("deviceName", "平板").put("lastLoginTime", 1000L));
        LoginDataStore.getInstance().setAccessToken("tok8");
        UserPrefs.setDeviceReliable(true); // trusted at login, then taken off the list on the tablet
        ListView devices = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup().get().findViewById(R.id.listview_devices);
        waitFor(() -> devices.getAdapter().getCount() == 1);
        ListView again = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup().get().findViewById(R.id.listview_devices);
        assertEquals(1, again.getHeaderViewsCount()); // 将本机设为可信设备 offered
        waitFor(() -> again.getAdapter().getCount() == 2);
    }

    @Test
    public void theDeviceLastLoggedInComesFirst() throws Exception {
        StubServer.start();
        StubServer.clear();
        String phone = "13900000006";
        StubServer.table("tokens").put("tok6", new JSONObject().put("userName", phone));
        StubServer.table("accounts").put(phone, new JSONObject().put("userName", phone));
        String[] names = {"平板", "电脑", "旧手机", "手表"};
        for (int i = 0; i < names.length; i++) {
            StubServer.table("devices").put(phone + "/d" + i, new JSONObject().put("userName", phone).put("deviceId", "d" + i)
                    .put("deviceName", names[i]).put("lastLoginTime", 1_700_000_000_000L + 3_600_000L * (i * 3 % 4)));
        }
        LoginDataStore.getInstance().setAccessToken("tok6");
        UserPrefs.setDeviceReliable(true);
        ListView devices = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup().get().findViewById(R.id.listview_devices);
        waitFor(() -> devices.getAdapter().getCount() == 4);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            shown.append(((android.widget.TextView) devices.getAdapter().getView(i, null, devices).findViewById(R.id.tv_device_name)).getText()).append(' ');
        }
        assertEquals("电脑 旧手机 手表 平板 ", shown.toString()); // the last login first
    }

    @Test
    public void aCompanySwitchStillOffersToTrustThisUntrustedDevice() throws Exception {
        StubServer.start();
        StubServer.clear();
        String phone = "13900000004";
        AccountRoutes.register(phone, "secret", "Ann").put("eid", "e1");
        StubServer.table("teams").put("e2", new JSONObject().put("eid", "e2").put("members", new JSONArray().put(phone)));
        StubServer.table("tokens").put("tok4", new JSONObject().put("userName", phone));
        UserPrefs.setDeviceReliable(false);

        String[] outcome = {null};
        CompanySwitcher.switchCompany(Robolectric.buildActivity(Activity.class).setup().get(), "tok4", "", "e2", null,
                new CompanySwitcher.SwitchCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                        outcome[0] = "switched";
                    }

                    @Override
                    public void onFailure(String msg) {
                        outcome[0] = msg;
                    }
                }, true);
        waitFor(() -> outcome[0] != null);
        assertEquals("switched", outcome[0]);
        ListView devices = Robolectric.buildActivity(ShowTrustedDeviceListActivity.class).setup().get().findViewById(R.id.listview_devices);
        assertEquals(1, devices.getHeaderViewsCount()); // 将本机设为可信设备 still offered
    }
}
