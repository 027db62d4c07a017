package com.galvonex.mock_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.galvonex.module.sdk.ModuleLoader;
import com.galvonex.module.sdk.data.UserWrapper;
import com.galvonex.vpn.base.IVpn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jsbridge.JsRequest;
import jsbridge.JsResponse;
import modules.ModuleManager;

/** The VPN sign-in keeps the account for the page's mock login until the user is kicked out. */
@RunWith(RobolectricTestRunner.class)
public class MockLoginOperationTest {

    private static JSONObject askPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsResponse response = new JsResponse(null);
        new MockLoginOperation(page).handle(new JsRequest(), response);
        return new JSONObject(response.toJson()).getJSONObject("data");
    }

    private static void userState(int state, String loginAccount) {
        UserWrapper user = new UserWrapper();
        user.setState(state);
        user.putExtInfo("loginAccount", loginAccount);
        ModuleManager.getInstance().updateUser(user);
    }

    @Test
    public void vpnSignInIsAnsweredToThePageAndForgottenOnKickOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IVpn vpn = ModuleLoader.loadModule(IVpn.class, app.getClassLoader());
        boolean[] done = {false};
        vpn.onLogin(app, "alice", "pw-1", () -> done[0] = true);
        assertTrue(done[0]);
        JSONObject answer = askPage();
        assertEquals("alice", answer.getString("username"));
        assertEquals("pw-1", answer.getString("password"));

        userState(153, "alice");
        assertEquals("", askPage().getString("username"));

        userState(136, "bob");
        assertEquals("bob", askPage().getString("username"));
    }
}
