package meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galvonex.meeting.common.call.MeetingCallingActivity;
import com.melvenix.android.config.MelvenixApplication;

import meeting.callnotify.CallStatusManager;
import meeting.callnotify.PendingCallHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import startpage.StartPageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class PendingCallHolderTest {

    /** The holder registers itself with the application of its first use; each test runs in a new one. */
    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(PendingCallHolder.INSTANCE);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(PendingCallHolder.INSTANCE);
    }

    @After
    public void tearDown() {
        PendingCallHolder.INSTANCE.clearPending();
        CallStatusManager.getInstance().release();
    }

    /** Opens the start page, which hands on to the login screen. */
    private static void startPage() {
        Robolectric.buildActivity(StartPageActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Intent call() {
        return MeetingCallingActivity.createIntent(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void callRingingOverTheStartPageShowsOnTheNextScreen() {
        startPage();
        CallStatusManager.getInstance().setCallActive();
        assertTrue(PendingCallHolder.INSTANCE.holdMeetingCalling("m7", call()));

        Activity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent shown = shadowOf(next).getNextStartedActivity();
        assertEquals(MeetingCallingActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void endedOrClearedCallsAreNotShownAndOtherScreensAreNotHeld() {
        startPage();
        assertTrue(PendingCallHolder.INSTANCE.holdMeetingCalling("m7", call()));
        // the call ended while the start page showed
        Activity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());

        CallStatusManager.getInstance().setCallActive();
        assertFalse(PendingCallHolder.INSTANCE.holdMeetingCalling("m8", call()));
        startPage();
        assertTrue(PendingCallHolder.INSTANCE.holdMeetingCalling("m8", call()));
        PendingCallHolder.INSTANCE.clearIfMatches("m8");
        Activity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
