package meeting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galvonex.meeting.common.call.IMeetingCalling;
import com.galvonex.meeting.common.call.MeetingCallingActivity;
import com.nbg.melvenix.client.R;
import com.zennoria.meeting.call.ui.main.phone.PhoneCallingViewModel;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import meeting.callnotify.CallStatusManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.melvenix.android.config.MelvenixApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MeetingCallingTest {
    private JSONObject meeting;

    static final class Calling implements IMeetingCalling {
        public String getAvatar() { return null; }
        public String getName() { return "Li Lei"; }
        public String getDepartment() { return "Sales"; }
        public String getTitle() { return "邀请你加入会议"; }
        public int getRejectTextResId() { return R.string.meeting_calling_reject; }
        public String getYzjRoomId() { return "room-7"; }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        // the requests carry the user's token through the runtime service (not set up by this application)
        locator.ServiceLocator.get().init(RuntimeEnvironment.getApplication());
        meeting = new JSONObject().put("meetingId", "m7").put("yzjRoomId", "room-7").put("title", "Standup").put("hostUserId", "u9");
        StubServer.table("meetings").put("m7", meeting);
    }

    @After
    public void tearDown() {
        // the call state is the process's: a screen left ringing (the unknown room's) must not reach later tests
        CallStatusManager.getInstance().release();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void awaitNoRequestInFlight() throws InterruptedException {
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }

    private MeetingCallingActivity open() {
        Intent intent = MeetingCallingActivity.createIntent(RuntimeEnvironment.getApplication(), new Calling());
        return Robolectric.buildActivity(MeetingCallingActivity.class, intent).setup().get();
    }

    @Test
    public void acceptingJoinsTheCalledMeeting() throws Exception {
        StubServer.table("accounts").put("139021", new JSONObject().put("userName", "139021").put("userId", "u21").put("name", "韩梅"));
        StubServer.table("tokens").put("tok21", new JSONObject().put("userName", "139021"));
        store.LoginDataStore.getInstance().setAccessToken("tok21");
        MeetingCallingActivity activity = open();
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.meeting_fra_phone_name)).getText().toString());
        assertEquals("拒绝", ((TextView) activity.findViewById(R.id.meeting_vs_calling_reject)).getText().toString());
        assertTrue(CallStatusManager.getInstance().isCallActive());

        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        PhoneCallingViewModel vm = PhoneCallingViewModel.Factory.create(activity);
        await(() -> vm.getMeetingLiveData().getValue() != null);
        assertEquals("Standup", vm.getMeetingLiveData().getValue().title);
        assertEquals(1, meeting.getInt("joinCount"));
        // who joined is among the meeting's attendees
        assertEquals("韩梅", StubServer.table("meetingAttendees").get("m7/u21").getString("personName"));
        // the joined meeting's live screen takes the calling screen's place
        assertEquals(com.zennoria.meeting.call.ui.MeetingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // once accepted, declining does nothing
        vm.onDecline();
        assertEquals(0, meeting.optInt("rejectCount"));
    }

    /** This user is in meeting m1 (周会, room-1), not the one calling. */
    private static void meetingInProgress() {
        com.zennoria.meeting.call.request.MeetingCtoModel going = new com.zennoria.meeting.call.request.MeetingCtoModel();
        going.meetingId = "m1";
        going.title = "周会";
        going.yzjRoomId = "room-1";
        com.zennoria.meeting.call.helper.MeetingSettingsHelper.getInstance().setMeeting(going);
    }

    @Test
    public void aCallAnsweredDuringAMeetingTakesThePlaceOfItsLiveScreen() throws Exception {
        meetingInProgress();
        android.app.Activity live = Robolectric.buildActivity(com.zennoria.meeting.call.ui.MeetingActivity.class).setup().get();
        MeetingCallingActivity activity = open();
        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        await(activity::isFinishing);
        assertTrue(live.isFinishing());
        assertEquals("Standup", com.zennoria.meeting.call.helper.MeetingSettingsHelper.getInstance().getMeeting().title);
    }

    @Test
    public void rejectingTellsTheServerAndCloses() throws Exception {
        // one invited who declines is no longer listed in the meeting (the host may invite them again)
        StubServer.table("accounts").put("139022", new JSONObject().put("userName", "139022").put("userId", "u22"));
        StubServer.table("tokens").put("tok22", new JSONObject().put("userName", "139022"));
        store.LoginDataStore.getInstance().setAccessToken("tok22");
        StubServer.table("meetingAttendees").put("m7/u22", new JSONObject().put("userId", "u22").put("invited", true));
        MeetingCallingActivity activity = open();
        activity.findViewById(R.id.meeting_vs_calling_reject).performClick();
        assertTrue(activity.isFinishing());
        // the server counts the refusal, then drops the invitation: wait for both
        await(() -> meeting.optInt("rejectCount") == 1 && !StubServer.table("meetingAttendees").containsKey("m7/u22"));
        assertTrue(CallStatusManager.getInstance().isIdle());
    }

    @Test
    public void callerHangingUpClosesAfterAToast() throws Exception {
        MeetingCallingActivity activity = open();
        PhoneCallingViewModel vm = PhoneCallingViewModel.Factory.create(activity);
        vm.handleSignal("destroy");
        shadowOf(getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
        // the screen cannot be left with back while ringing
        MeetingCallingActivity other = open();
        other.onBackPressed();
        assertTrue(!other.isFinishing());
    }

    @Test
    public void aCallAnsweredOnTheUsersOtherDeviceStopsRingingHere() throws Exception {
        MeetingCallingActivity activity = open();
        PhoneCallingViewModel.Factory.create(activity).handleSignal("join");
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(CallStatusManager.getInstance().isIdle());
    }

    @Test
    public void aCallEndedByItsCallerLeavesTheMeetingInProgress() throws Exception {
        meetingInProgress();
        MeetingCallingActivity activity = open();
        PhoneCallingViewModel.Factory.create(activity).handleSignal("destroy");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
        // the call's meeting ended, not the one this user is in
        assertEquals("m1", com.zennoria.meeting.call.helper.MeetingSettingsHelper.getInstance().getMeeting().meetingId);
    }

    @Test
    public void withoutACallTheScreenClosesAtOnce() {
        Intent intent = MeetingCallingActivity.createIntent(RuntimeEnvironment.getApplication(), null);
        MeetingCallingActivity activity = Robolectric.buildActivity(MeetingCallingActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRingingScreenBackInANewProcessClosesButATurnedOneRingsOn() {
        Intent intent = MeetingCallingActivity.createIntent(RuntimeEnvironment.getApplication(), new Calling());
        org.robolectric.android.controller.ActivityController<MeetingCallingActivity> ringing =
                Robolectric.buildActivity(MeetingCallingActivity.class, intent).setup();
        android.os.Bundle saved = new android.os.Bundle();
        ringing.saveInstanceState(saved);
        assertTrue(!ringing.recreate().get().isFinishing());
        // the call's signals (hung up, ended) went to the old process
        assertTrue(Robolectric.buildActivity(MeetingCallingActivity.class, intent).setup(saved).get().isFinishing());
    }

    @Test
    public void unknownRoomShowsTheServersError() throws Exception {
        StubServer.clear();
        MeetingCallingActivity activity = open();
        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        await(() -> "会议不存在".equals(ShadowToast.getTextOfLatestToast()));
        // answered on the user's other device after this answer failed: it stops ringing here
        PhoneCallingViewModel.Factory.create(activity).handleSignal("join");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCallAnsweredAfterItsMeetingEndedJoinsNothingAndStopsRinging() throws Exception {
        meeting.put("ongoing", false);
        MeetingCallingActivity activity = open();
        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        await(() -> "会议已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, meeting.optInt("joinCount"));
        // the call is over: it stops ringing, as when its meeting's end is signalled
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptTappedAgainBeforeTheAnswerJoinsOnce() throws Exception {
        MeetingCallingActivity activity = open();
        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        // a second tap past the click interval, before the first join's answer reached the screen
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        awaitNoRequestInFlight();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, meeting.optInt("joinCount"));
        // one live screen, not a second one over it
        assertEquals(com.zennoria.meeting.call.ui.MeetingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMeetingEndedWhileTheAnswerIsOnItsWayOpensNoLiveScreen() throws Exception {
        MeetingCallingActivity activity = open();
        activity.findViewById(R.id.meeting_vs_calling_accept).performClick();
        // the host ends the meeting after the server took the join, before its answer reached the screen
        PhoneCallingViewModel.Factory.create(activity).handleSignal("destroy");
        awaitNoRequestInFlight();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
