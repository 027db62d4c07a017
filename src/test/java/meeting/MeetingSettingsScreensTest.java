package meeting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nbg.melvenix.client.R;
import com.zennoria.meeting.call.helper.MeetingSettingsHelper;
import com.zennoria.meeting.call.request.MeetingCtoModel;
import com.zennoria.meeting.call.ui.main.live.mute.MuteUserActivity;
import com.zennoria.meeting.call.ui.main.live.privacy.SetPrivacyActivity;
import com.zennoria.meeting.call.ui.main.live.setting.SettingActivity;
import com.zennoria.meeting.call.ui.main.live.title.SetTitleActivity;
import com.zennoria.meeting.call.ui.widget.MeetingItemView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.melvenix.android.config.MelvenixApplication;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MeetingSettingsScreensTest {
    private Map<String, JSONObject> meetings;
    private Map<String, JSONObject> attendees;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        meetings = StubServer.table("meetings");
        attendees = StubServer.table("meetingAttendees");
        meetings.put("m1", new JSONObject().put("meetingId", "m1").put("title", "Weekly"));
        attendees.put("m1/u1", new JSONObject().put("userId", "u1").put("personName", "Li Lei").put("muted", true));
        attendees.put("m1/u2", new JSONObject().put("userId", "u2").put("personName", "Han Mei").put("muted", true));
        attendees.put("m1/u3", new JSONObject().put("userId", "u3").put("personName", "Wang Fang"));
        MeetingCtoModel meeting = new MeetingCtoModel();
        meeting.meetingId = "m1";
        meeting.title = "Weekly";
        MeetingSettingsHelper.getInstance().setMeeting(meeting);
    }

    @After
    public void tearDown() {
        MeetingSettingsHelper.getInstance().release();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String tip(MeetingItemView item) {
        return ((TextView) item.findViewById(R.id.meeting_item_setting_tip)).getText().toString();
    }

    @Test
    public void titleIsSavedFromTheSettingsScreen() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        MeetingItemView item = settings.findViewById(R.id.item_title);
        assertEquals("Weekly", tip(item));
        item.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetTitleActivity.class.getName(), next.getComponent().getClassName());

        SetTitleActivity title = Robolectric.buildActivity(SetTitleActivity.class, next).setup().get();
        EditText field = title.findViewById(R.id.et_title);
        assertEquals("Weekly", field.getText().toString());
        field.setText("   ");
        title.getTvRight().performClick();
        assertEquals("会议主题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("Weekly", meetings.get("m1").getString("title"));

        field.setText("Q3 review");
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        title.getTvRight().performClick();
        await(title::isFinishing);
        assertEquals("Q3 review", meetings.get("m1").getString("title"));
        assertEquals("Q3 review", tip(item));
    }

    @Test
    public void mutedUsersAreListedAndUnmuted() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.item_mute).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<MuteUserActivity> screen = Robolectric.buildActivity(MuteUserActivity.class, next).setup();
        MuteUserActivity mute = screen.get();
        RecyclerView list = mute.findViewById(R.id.banned_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, mute.findViewById(R.id.banned_list_layout).getVisibility());

        mute.findViewById(R.id.ban_all_item).performClick();
        await(((MeetingItemView) mute.findViewById(R.id.ban_all_item))::isSwitchChecked);
        assertTrue(meetings.get("m1").getBoolean("muteAll"));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View first = list.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.meeting_item_banned_name)).getText().toString();
        first.findViewById(R.id.meeting_item_banned_cancel).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        String userId = name.equals("Li Lei") ? "m1/u1" : "m1/u2";
        assertFalse(attendees.get(userId).getBoolean("muted"));

        // the next meeting joined shows its own mute-all, not m1's; joining m1 again shows m1's
        meetings.put("m2", new JSONObject().put("meetingId", "m2").put("yzjRoomId", "room-2"));
        meetings.get("m1").put("yzjRoomId", "room-1");
        for (String room : new String[]{"room-2", "room-1"}) {
            new com.zennoria.meeting.call.unify.PreJoinHandler(m -> {
                MeetingSettingsHelper.getInstance().setMeeting(m);
                return kotlin.Unit.INSTANCE;
            }).join(null, room, com.galvonex.meeting.common.join.IJoinMeeting.FromType.LIST, null);
            await(() -> room.equals(MeetingSettingsHelper.getInstance().getMeeting().yzjRoomId));
            MuteUserActivity again = Robolectric.buildActivity(MuteUserActivity.class, next).setup().get();
            assertEquals(room.equals("room-1"), ((MeetingItemView) again.findViewById(R.id.ban_all_item)).isSwitchChecked());
        }
        // both unmuted, then turned while its reload fails: neither is listed again
        list.setItemAnimator(null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.meeting_item_banned_cancel).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        meetings.remove("m1");
        screen.recreate();
        await(() -> "会议不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) screen.get().findViewById(R.id.banned_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void twoUnmutedWhileACallHidesTheScreenAreBothGoneWhenItShowsAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<MuteUserActivity> screen = Robolectric.buildActivity(MuteUserActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.banned_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.meeting_item_banned_cancel).performClick();
        list.getChildAt(1).findViewById(R.id.meeting_item_banned_cancel).performClick();
        screen.pause().stop(); // before the answers
        await(() -> screen.get().getViewModel().getUsersLiveData().getValue().isEmpty());
        screen.start().resume();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The line count of a text in a row laid out 320 px wide. */
    public static int lines(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 320, root.getMeasuredHeight());
        return ((TextView) root.findViewById(id)).getLineCount();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongNameOrTitleKeepsToItsRowsOneLine() throws Exception {
        // the rows are 52dp and 56dp high: a long text keeps to one line of them, not three cut in half
        String longText = "Alexander Christopher Montgomery-Whitfield (Sales, Shanghai Branch Office)";
        MeetingSettingsHelper.getInstance().getMeeting().title = longText;
        View title = Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.item_title);
        assertEquals(1, lines(title, R.id.meeting_item_setting_tip));
        assertEquals(1, lines(title, R.id.meeting_item_setting_label));
        attendees.get("m1/u1").put("personName", longText);
        attendees.remove("m1/u2");
        RecyclerView list = Robolectric.setupActivity(MuteUserActivity.class).findViewById(R.id.banned_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, lines(list, R.id.meeting_item_banned_name));
    }

    @Test
    public void privacyChangesAreStoredAndShown() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.item_privacy).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SetPrivacyActivity> screen = Robolectric.buildActivity(SetPrivacyActivity.class, next).setup();
        Activity privacy = screen.get();
        MeetingItemView all = privacy.findViewById(R.id.all_can_look_item);
        MeetingItemView part = privacy.findViewById(R.id.part_can_look_item);
        MeetingItemView forward = privacy.findViewById(R.id.forward_item);
        await(all::isSelectChecked);
        assertTrue(forward.isSwitchChecked());

        part.performClick();
        await(part::isSelectChecked);
        assertFalse(meetings.get("m1").getBoolean("allCanLook"));
        forward.performClick();
        await(() -> !forward.isSwitchChecked());
        assertEquals(0, meetings.get("m1").getInt("forward"));
        assertFalse(MeetingSettingsHelper.getInstance().isLiveShareEnabled());

        // turned while its reload fails, each switch still shows its own setting
        meetings.remove("m1");
        screen.recreate();
        await(() -> "会议不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((MeetingItemView) screen.get().findViewById(R.id.forward_item)).isSwitchChecked());
        assertTrue(((MeetingItemView) screen.get().findViewById(R.id.display_connect_item)).isSwitchChecked());

        // two rows tapped before the server answered the first: the second keeps the first's change
        meetings.put("m1", new JSONObject().put("meetingId", "m1").put("allCanLook", false));
        screen.get().findViewById(R.id.all_can_look_item).performClick();
        screen.get().findViewById(R.id.display_connect_item).performClick();
        okhttp3.Dispatcher requests = com.galvonex.networksdk.network.NetManager.getInstance().getClient().dispatcher();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        assertEquals(0, meetings.get("m1").getInt("displayConnect"));
        assertTrue(meetings.get("m1").getBoolean("allCanLook"));
    }

    @Test
    public void unknownMeetingShowsTheServersError() throws Exception {
        MeetingSettingsHelper.getInstance().getMeeting().meetingId = "gone";
        Robolectric.setupActivity(SetPrivacyActivity.class);
        await(() -> "会议不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMeetingsScreensCloseWhenBackAfterTheAppsProcessRestarted() {
        android.os.Bundle saved = new android.os.Bundle();
        Robolectric.buildActivity(SetTitleActivity.class).setup().saveInstanceState(saved);
        // a new process: no meeting is in progress
        MeetingSettingsHelper.getInstance().release();
        assertTrue(Robolectric.buildActivity(SetTitleActivity.class).setup(saved).get().isFinishing());
        assertTrue(Robolectric.buildActivity(com.zennoria.meeting.call.ui.MeetingActivity.class).setup(saved).get().isFinishing());
    }
}
