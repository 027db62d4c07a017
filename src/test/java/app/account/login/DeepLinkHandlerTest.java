package app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.LoginActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import r9.AppModeUtils;
import session.SessionInfo;
import startpage.StartPageActivity;

/** A link naming a user and a company, opened through the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {
    private static final String HOME = "com.melvenix.android.ui.fragment.HomeMainFragmentActivity";

    private static Intent startWith(String link) {
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        return shadowOf(start).getNextStartedActivity();
    }

    private static void logIn(String userId, String eid) {
        Me me = new Me();
        me.userId = userId;
        me.open_eid = eid;
        Me.put(me);
        SessionInfo.personId = userId;
    }

    @Test
    public void linkWhileLoggedOutOpensPhoneLoginThenSwitchesCompanyAfterLogin() {
        Me.put(new Me());
        SessionInfo.personId = null;
        Intent login = startWith("nnbg://start?userId=u1&eid=e2");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("PhoneLoginFragment", login.getStringExtra("extra_show_fagment"));

        logIn("u1", "e1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DeepLinkHandler.getInstance().tryHandleDeepLink(home));
        Intent switched = shadowOf(home).getNextStartedActivity();
        assertEquals(HOME, switched.getComponent().getClassName());
        assertEquals("e2", switched.getStringExtra("networkId"));
        assertFalse(DeepLinkHandler.getInstance().tryHandleDeepLink(home));
    }

    @Test
    public void aLinkToHisOtherCompanyHandledByTheHomeMovesHimIntoIt() throws Exception {
        server.StubServer.start();
        server.StubServer.clear();
        server.StubServer.table("accounts").put("139031", new org.json.JSONObject().put("userName", "139031")
                .put("userId", "u31").put("openId", "o31").put("eid", "e31").put("name", "周三"));
        for (String eid : new String[]{"e31", "e32"}) {
            server.StubServer.table("teams").put(eid, new org.json.JSONObject().put("eid", eid).put("companyName", eid + "公司")
                    .put("members", new org.json.JSONArray().put("139031")));
        }
        server.StubServer.table("tokens").put("tok31", new org.json.JSONObject().put("userName", "139031"));
        Me.put(new Me());
        SessionInfo.personId = null;
        startWith("nnbg://start?userId=u31&eid=e32");
        logIn("u31", "e31");
        store.LoginDataStore.getInstance().setAccessToken("tok31");
        ActivityController<HomeMainFragmentActivity> home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup();
        Intent switched = shadowOf(home.get()).getNextStartedActivity();
        // a singleTask home: the intent goes to the running one, else to a new one
        if (home.get().isFinishing()) {
            home = Robolectric.buildActivity(HomeMainFragmentActivity.class, switched).setup();
        } else {
            home.newIntent(switched);
        }
        HomeMainFragmentActivity last = home.get();
        for (int i = 0; i < 500 && !(last.isFinishing() && AppModeUtils.isProtocolAgreed(SessionInfo.getCurrentId())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("e32", Me.get().open_eid);
        assertEquals("e32公司", Me.get().getCurrentCompanyName());
    }

    @Test
    public void linkOfAnotherUserOrTheCurrentCompanyStartsAsUsual() {
        logIn("u1", "e1");
        Intent other = startWith("nnbg://start?userId=u9&eid=e2");
        assertEquals(HOME, other.getComponent().getClassName());
        assertNull(other.getStringExtra("networkId"));

        Intent same = startWith("nnbg://start?userId=u1&eid=e1");
        assertEquals(HOME, same.getComponent().getClassName());
        assertNull(same.getStringExtra("networkId"));
    }

    @Test
    public void routedScreensTakeNoLinkFromAnotherApp() {
        for (String link : new String[]{"cloudhub://group_person/select/data/back",
                "cloudhub://mobile/select/data/back", "cloudhub://fileold/myfileguide"}) {
            android.content.pm.ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
            assertFalse(link, taker.activityInfo.exported);
        }
    }
}
