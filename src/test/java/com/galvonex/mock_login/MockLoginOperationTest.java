package com.galvonex.mock_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import bridge.BridgeWebView;
import modules.ModuleManager;

/** The VPN sign-in keeps the account for the page's mock login until the user is kicked out. */
@RunWith(RobolectricTestRunner.class)
public class MockLoginOperationTest {

    /** Calls the operation as the light-app host does and returns the answer the page receives. */
    public static JSONObject askPage() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String[] answer = new String[1];
        MockLoginOperation operation = new MockLoginOperation(page);
        operation.setWebView(new BridgeWebView() {
            @Override
            public String getUrl() {
                return "http://127.0.0.1/";
            }

            @Override
            public void reload() {
            }

            @Override
            public void callbackJs(String callbackId, String json) {
                answer[0] = json;
            }
        });
        operation.handle("{}", "main", "cb1");
        assertNotNull("the page got no answer", answer[0]);
        return new JSONObject(answer[0]).getJSONObject("data");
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
