package meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.galvonex.meeting.common.call.MeetingCallingActivity;

import meeting.callnotify.CallStatusManager;
import meeting.callnotify.PendingCallHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import rtc.RtcSignaling;
import startpage.StartPageActivity;

/** A meeting call that rings the device, as the app's start joins it: shown at once, or after the start page. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @After
    public void tearDown() {
        PendingCallHolder.INSTANCE.clearPending();
        CallStatusManager.getInstance().release();
    }

    private static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aRingOpensTheCallingScreenOrWaitsForTheStartPageToGo() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        RtcSignaling.ring("m1", "room-1", "李雷", "销售部", "邀请你加入会议");
        Intent now = started();
        assertEquals(MeetingCallingActivity.class.getName(), now.getComponent().getClassName());
        assertTrue(CallStatusManager.getInstance().isCallActive());

        // over the start page the call waits (PendingCallHolderTest shows it on the next screen)
        Robolectric.buildActivity(StartPageActivity.class).setup();
        while (started() != null) {
            // the start page hands on to the login screen
        }
        RtcSignaling.ring("m2", "room-2", "韩梅", "", "邀请你加入会议");
        assertNull(started());
        // answered on the user's other device meanwhile: the next screen shows no call
        RtcSignaling.signal("m2", "room-2", "join");
        assertNull(started());
        assertNull(shadowOf(Robolectric.buildActivity(FragmentActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void theCallersMeetingEndingClosesTheRingingScreenWithAToast() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        RtcSignaling.ring("m3", "room-3", "李雷", "销售部", "邀请你加入会议");
        MeetingCallingActivity screen = Robolectric.buildActivity(MeetingCallingActivity.class, started()).setup().get();
        RtcSignaling.signal("m3", "room-3", "destroy");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSameCallRungAgainOpensNoSecondScreen() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        RtcSignaling.ring("m3", "room-3", "李雷", "销售部", "邀请你加入会议");
        Robolectric.buildActivity(MeetingCallingActivity.class, started()).setup();
        RtcSignaling.ring("m3", "room-3", "李雷", "销售部", "邀请你加入会议");
        // not a second ringing screen left behind the one answered
        assertNull(started());
    }

    @Test
    public void aCallerHangingUpUnderAnotherCallsScreenClosesHisCall() {
        Robolectric.buildActivity(FragmentActivity.class).setup();
        RtcSignaling.ring("m3", "room-3", "李雷", "销售部", "邀请你加入会议");
        MeetingCallingActivity first = Robolectric.buildActivity(MeetingCallingActivity.class, started()).setup().get();
        RtcSignaling.ring("m4", "room-4", "韩梅", "设计部", "邀请你加入会议");
        MeetingCallingActivity second = Robolectric.buildActivity(MeetingCallingActivity.class, started()).setup().get();
        RtcSignaling.signal("m3", "room-3", "cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertTrue(!second.isFinishing());
    }
}
