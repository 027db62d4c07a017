package app.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dornemex.eas.eclite.model.Me;
import com.galvonex.account.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
