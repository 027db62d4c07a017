package startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;


import com.galvonex.account.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import session.SessionInfo;

/** The app starts and its launcher hands on to the login screen when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    public void launcherOpensLoginWhenNobodyIsLoggedIn() {
        SessionInfo.personId = null;
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals(start.getClass().getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .getComponent().getClassName());
    }

    @Test
    public void loginShowsTheFragmentItsCallerNames() {
        Intent intent = new Intent().putExtra("extra_show_fagment", "XTLoginFragment");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = login.getSupportFragmentManager().findFragmentByTag("XTLoginFragment");
        assertNotNull(shown);
        assertEquals("com.galvonex.account.login.fragment.XTLoginFragment", shown.getClass().getName());
    }
}
