package startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;


import com.galvonex.account.login.activity.LoginActivity;
import com.galvonex.guide.GuideActivity;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import account.AccountInfo;
import session.SessionInfo;

/** The app starts and its launcher hands on to the login screen when nobody is logged in. */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    public void aFirstStartShowsTheGuideWhoseStartOpensTheLoginAndTheNextStartTheLoginDirectly() {
        // a fresh install: nobody logged in, and the account store (whose statics outlive an earlier test) empty
        SessionInfo.personId = null;
        ReflectionHelpers.setStaticField(AccountInfo.class, "prefs", null);
        StartPageActivity first = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Intent guideIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // through the guide to its end, where 开始 stands
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.act_guide_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        StartPageActivity next = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherOpensLoginWhenNobodyIsLoggedIn() {
        SessionInfo.personId = null;
        AccountInfo.markGuideShown(db.MainThreadOperation.GUIDE); // a returning user of this device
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
