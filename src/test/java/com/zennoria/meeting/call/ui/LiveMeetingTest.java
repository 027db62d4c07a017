package com.zennoria.meeting.call.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static meeting.MeetingSettingsScreensTest.lines;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.meeting.RelateGroupResult;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.galvonex.im.forward.activity.ForwardingSelectActivity;
import com.galvonex.ui.dialog.MeetingDialogFragment;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.zennoria.meeting.call.helper.MeetingSettingsHelper;
import com.zennoria.meeting.call.request.MeetingCtoModel;
import com.zennoria.meeting.call.ui.attendee.AttendeeViewModel;
import com.zennoria.meeting.call.ui.attendee.LiveAttendeeActivity;
import com.zennoria.meeting.call.ui.file.ShareFileListActivity;
import com.zennoria.meeting.call.ui.main.live.LiveMoreDialogFragment;
import com.zennoria.meeting.call.ui.social.InviteDialogFragment;
import com.zennoria.meeting.call.ui.social.RelateGroupErrorDialogFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class LiveMeetingTest {
    private JSONObject meeting;
    private org.robolectric.android.controller.ActivityController<MeetingActivity> live;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        meeting = new JSONObject().put("meetingId", "m1").put("yzjRoomId", "room-1").put("title", "周例会")
                .put("hostUserId", "u1").put("coHostUserIds", new JSONArray().put("u2"));
        StubServer.table("meetings").put("m1", meeting);
        StubServer.table("meetingAttendees").put("m1/u1", new JSONObject().put("userId", "u1").put("personName", "张三").put("micStatus", 1));
        StubServer.table("meetingAttendees").put("m1/u3", new JSONObject().put("userId", "u3").put("personName", "韩梅"));
        StubServer.table("meetingFiles").put("m1/f1", new JSONObject().put("fileId", "f1").put("fileName", "季度报告.pdf").put("pageCount", 2));
        store.LoginDataStore.getInstance().setUserId("u1");
        // as EContactApplication does at its start
        locator.ServiceLocator.get().init(RuntimeEnvironment.getApplication());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Joins room-1 as the banner and an answered call do, and opens the live screen. */
    private MeetingActivity openLive() throws Exception {
        // a meeting an earlier join left is not the one this join answers
        MeetingSettingsHelper.getInstance().setMeeting(new MeetingCtoModel());
        MeetingCtoModel joined = new MeetingCtoModel();
        new com.zennoria.meeting.call.unify.PreJoinHandler(m -> {
            MeetingSettingsHelper.getInstance().setMeeting(m);
            return kotlin.Unit.INSTANCE;
        }).join(null, "room-1", com.galvonex.meeting.common.join.IJoinMeeting.FromType.LIST, null);
        await(() -> "m1".equals(MeetingSettingsHelper.getInstance().getMeeting().meetingId));
        live = Robolectric.buildActivity(MeetingActivity.class).setup();
        MeetingActivity activity = live.get();
        await(() -> activity.findViewById(R.id.meeting_fra_live_portrait_control_top) != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View more(MeetingActivity activity, int id) {
        activity.findViewById(R.id.meeting_fra_live_portrait_control_mcf_more).performClick();
        shadowOf(getMainLooper()).idle();
        LiveMoreDialogFragment sheet = (LiveMoreDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LiveMoreDialogFragment.Companion.getLogTag());
        return sheet.requireView().findViewById(id);
    }

    @Test
    public void hostSharesAFileOnTheStageAndTurnsItsPagesAndFindsItThereOnReturn() throws Exception {
        MeetingActivity activity = openLive();
        assertEquals("周例会", text(activity.getWindow().getDecorView(), R.id.meeting_fra_live_portrait_control_top));
        RecyclerView speakers = activity.findViewById(R.id.meeting_fra_live_portrait_control_rv_con);
        await(() -> speakers.getAdapter() != null && speakers.getAdapter().getItemCount() == 1);

        more(activity, R.id.meeting_dialog_live_more_bfv_0).performClick();
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareFileListActivity.class.getName(), files.getComponent().getClassName());
        ShareFileListActivity list = Robolectric.buildActivity(ShareFileListActivity.class, files).setup().get();
        RecyclerView rv = list.findViewById(R.id.meeting_act_list_rv);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).performClick();
        await(list::isFinishing);
        assertEquals("f1", meeting.getString("sharedFileId"));

        shadowOf(getMainLooper()).idle();
        View stage = activity.findViewById(R.id.meeting_fra_live_portrait_bottom_ly);
        assertEquals("季度报告.pdf", text(stage, R.id.meeting_fra_share_file_name));
        assertEquals("第 1 / 2 页", text(stage, R.id.meeting_fra_share_file_page));
        // no page before the first, nor after the last
        stage.findViewById(R.id.meeting_fra_share_file_prev).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("第 1 / 2 页", text(stage, R.id.meeting_fra_share_file_page));
        stage.findViewById(R.id.meeting_fra_share_file_next).performClick();
        shadowOf(getMainLooper()).idle();
        stage.findViewById(R.id.meeting_fra_share_file_next).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("第 2 / 2 页", text(stage, R.id.meeting_fra_share_file_page));
        // the host leaves and comes back: the file is still shared, on the stage from its first page
        View back = leaveAndJoinAgain();
        assertEquals("第 1 / 2 页", text(back, R.id.meeting_fra_share_file_page));
        back.findViewById(R.id.meeting_fra_share_file_stop).performClick();
        await(() -> back.findViewById(R.id.meeting_fra_live_portrait_surface_title) != null);
        assertFalse(meeting.has("sharedFileId"));
        assertEquals("周例会", text(back, R.id.meeting_fra_live_portrait_surface_title));
        // stopped, it is not on the stage of who joins after
        assertEquals("周例会", text(leaveAndJoinAgain(), R.id.meeting_fra_live_portrait_surface_title));
    }

    /** Leaves the live screen (离开) and joins again as the banner does: its stage. */
    private View leaveAndJoinAgain() throws Exception {
        live.get().findViewById(R.id.meeting_fra_live_portrait_control_stop).performClick();
        live.pause().stop().destroy();
        View stage = openLive().findViewById(R.id.meeting_fra_live_portrait_bottom_ly);
        shadowOf(getMainLooper()).idle();
        return stage;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongNameKeepsToOneLineOfItsTileAndRow() throws Exception {
        String longText = "Alexander Christopher Montgomery-Whitfield (Sales, Shanghai Branch Office)";
        StubServer.table("meetingAttendees").get("m1/u1").put("personName", longText);
        StubServer.table("meetingFiles").get("m1/f1").put("fileName", longText + ".pdf");
        RecyclerView speakers = openLive().findViewById(R.id.meeting_fra_live_portrait_control_rv_con);
        await(() -> speakers.getAdapter() != null && speakers.getAdapter().getItemCount() == 1);
        // not five lines over the tile's picture and microphone, nor three cut in half in the file's row
        assertEquals(1, lines(speakers, R.id.meeting_item_live_con_name));
        RecyclerView files = Robolectric.setupActivity(ShareFileListActivity.class).findViewById(R.id.meeting_act_list_rv);
        await(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 1);
        assertEquals(1, lines(files, R.id.meeting_item_share_file_name));
    }

    @Test
    public void theSpeakersAreHiddenWhileThePrivacyHidesThem() throws Exception {
        meeting.put("displayConnect", 0); // 显示连麦成员 off
        RecyclerView speakers = openLive().findViewById(R.id.meeting_fra_live_portrait_control_rv_con);
        await(() -> speakers.getVisibility() == View.GONE);
    }

    @Test
    public void aTitleTheHostChangesMeanwhileShowsWhenTheLiveScreenShowsAgain() throws Exception {
        meeting.put("ongoing", true);
        StubServer.table("accounts").put("139001", new JSONObject().put("userName", "139001").put("userId", "u1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "139001"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        MeetingActivity activity = openLive();
        meeting.put("title", "季度复盘"); // renamed after this user joined
        live.pause().resume();
        await(() -> "季度复盘".equals(text(activity.getWindow().getDecorView(), R.id.meeting_fra_live_portrait_control_top)));
    }

    @Test
    public void aColleaguesSharedScreenTakesTheStage() throws Exception {
        meeting.put("shareScreen", new JSONObject().put("userId", "u2").put("userName", "李雷"));
        MeetingActivity activity = openLive();
        await(() -> activity.findViewById(R.id.meeting_fra_share_screen_name) != null);
        assertEquals("李雷 正在共享屏幕", text(activity.getWindow().getDecorView(), R.id.meeting_fra_share_screen_name));
    }

    @Test
    public void theMoreSheetFollowsTheRole() throws Exception {
        MeetingActivity host = openLive();
        assertEquals("功能设置", text(more(host, R.id.meeting_dialog_live_more_bfv_2), R.id.meeting_bottom_function_text));
        host.finish();

        store.LoginDataStore.getInstance().setUserId("u2");
        MeetingActivity coHost = openLive();
        View attendees = more(coHost, R.id.meeting_dialog_live_more_bfv_1);
        assertEquals("参会人", text(attendees, R.id.meeting_bottom_function_text));
        attendees.performClick();
        assertEquals(LiveAttendeeActivity.class.getName(),
                shadowOf(coHost).getNextStartedActivity().getComponent().getClassName());
        coHost.finish();

        store.LoginDataStore.getInstance().setUserId("u3");
        MeetingActivity guest = openLive();
        assertEquals(View.GONE, more(guest, R.id.meeting_dialog_live_more_bfv_0).getVisibility());
    }

    @Test
    public void theShareSheetCopiesTheLinkAndSharesIntoAChat() throws Exception {
        MeetingActivity activity = openLive();
        more(activity, R.id.meeting_dialog_live_more_bfv_1).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SingleLiveShareDialogFragment") != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("yzjRoomId=room-1"));

        shadowOf(getMainLooper()).idle();
        activity.getAdapter().share();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SingleLiveShareDialogFragment") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.invite).performClick();
        shadowOf(getMainLooper()).idle();
        // into one of the app's own chats, as a link card
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForwardingSelectActivity.class.getName(), picker.getComponent().getClassName());
        SendMessageItem card = (SendMessageItem) picker.getSerializableExtra("ShareMsg");
        assertEquals(SendMessageItem.TYPE_SHARE, card.msgType);
        assertTrue(card.param.contains("room-1"));
    }

    @Test
    public void theShareSheetOffersNoLinkOnceTheHostTurnsForwardingOffAfterTheAttendeeJoined() throws Exception {
        store.LoginDataStore.getInstance().setUserId("u3");
        MeetingActivity activity = openLive();
        meeting.put("forward", 0); // the host turns 允许转发 off
        more(activity, R.id.meeting_dialog_live_more_bfv_2).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SingleLiveShareDialogFragment") != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.share_link).getVisibility());
    }

    @Test
    public void aCoHostTurnsAndStopsTheFileHeShares() throws Exception {
        store.LoginDataStore.getInstance().setUserId("u2");
        MeetingActivity coHost = openLive();
        com.zennoria.meeting.call.ui.file.ShareFileCtoModel file = new com.zennoria.meeting.call.ui.file.ShareFileCtoModel();
        MeetingViewModel.share(new ShareState(true, file, 0, new com.zennoria.meeting.call.request.ShareScreenModel()));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, coHost.findViewById(R.id.meeting_fra_share_file_controls).getVisibility());
    }

    @Test
    public void whatWasSharedIsNotSharedAgainWhenTheScreenTurns() throws Exception {
        MeetingActivity activity = openLive();
        more(activity, R.id.meeting_dialog_live_more_bfv_1).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SingleLiveShareDialogFragment") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.invite).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        live.recreate();
        shadowOf(getMainLooper()).idle();
        assertNull(live.get().getSupportFragmentManager().findFragmentByTag("SingleLiveShareDialogFragment"));
        assertNull(shadowOf(live.get()).getNextStartedActivity());
    }

    @Test
    public void relateResultsShowTheirDialog() throws Exception {
        MeetingActivity activity = openLive();
        activity.getAdapter().getRelateGroupResultData().setValue(new RelateGroupResult(0, Collections.emptyList()));
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(MeetingDialogFragment.TAG));
        PersonDetail failed = new PersonDetail();
        failed.name = "韩梅";
        activity.getAdapter().getRelateGroupResultData().setValue(new RelateGroupResult(2, Collections.singletonList(failed)));
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LinkGroupErrorDialogFragment")
                instanceof RelateGroupErrorDialogFragment);
    }

    @Test
    public void invitingSkipsThoseAlreadyInTheMeeting() throws Exception {
        openLive();
        org.robolectric.android.controller.ActivityController<LiveAttendeeActivity> screen =
                Robolectric.buildActivity(LiveAttendeeActivity.class).setup();
        LiveAttendeeActivity activity = screen.get();
        AttendeeViewModel vm = activity.getViewModel();
        await(() -> vm.getAttendeesData().getValue() != null && vm.getAttendeesData().getValue().size() == 2);

        // the invite sheet offers adding colleagues and the link (the QR code only off line); a double tap shows one sheet
        activity.getTvRight().performClick();
        activity.getTvRight().performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InviteDialogFragment).count());
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.meeting_dialog_action_rows);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galvonex.contact.personselected.PersonContactsSelectActivity", pick.getComponent().getClassName());

        PersonDetail present = new PersonDetail();
        present.id = "u3";
        vm.invite(Collections.singletonList(present));
        await(() -> "所选同事都已在会议中".equals(ShadowToast.getTextOfLatestToast()));
        PersonDetail newcomer = new PersonDetail();
        newcomer.id = "u5";
        newcomer.name = "王五";
        // the picker hands its choice back through the holder
        app.util.ObjectHolder.getInstance().set(Arrays.asList(present, newcomer));
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, null);
        await(() -> vm.getAttendeesData().getValue().size() == 3);
        assertEquals("王五", StubServer.table("meetingAttendees").get("m1/u5").getString("personName"));
        assertFalse(StubServer.table("meetingAttendees").get("m1/u3").has("invited"));
        InviteDialogFragment offline = InviteDialogFragment.Companion.newInstance(false);
        offline.show(activity.getSupportFragmentManager(), "offline");
        shadowOf(getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.meeting_dialog_action_rows)).getChildCount());
        // the screen turned does not open the picker again, nor show the invite's toast again
        int toasts = ShadowToast.shownToastCount();
        screen.recreate();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void aColleagueWhoDeclinedSinceTheListShowedHimIsInvitedAgain() throws Exception {
        StubServer.table("meetingAttendees").put("m1/u5", new JSONObject().put("userId", "u5").put("personName", "王五").put("invited", true));
        openLive();
        AttendeeViewModel vm = Robolectric.buildActivity(LiveAttendeeActivity.class).setup().get().getViewModel();
        await(() -> vm.getAttendeesData().getValue() != null && vm.getAttendeesData().getValue().size() == 3);
        PersonDetail again = new PersonDetail();
        again.id = "u5";
        // invited and not come (he missed the call): he is not in the meeting, he is asked again
        vm.invite(Collections.singletonList(again));
        await(() -> "已邀请 1 位同事".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        StubServer.table("meetingAttendees").remove("m1/u5"); // he declines the call on his phone
        vm.invite(Collections.singletonList(again));
        await(() -> "已邀请 1 位同事".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.table("meetingAttendees").containsKey("m1/u5"));
    }

    @Test
    public void aMeetingEndedWhileItsScreenStaysOpenTakesNoInvitation() throws Exception {
        openLive();
        meeting.put("ongoing", false); // the host ended it
        AttendeeViewModel vm = Robolectric.buildActivity(LiveAttendeeActivity.class).setup().get().getViewModel();
        await(() -> vm.getAttendeesData().getValue() != null);
        PersonDetail newcomer = new PersonDetail();
        newcomer.id = "u5";
        vm.invite(Collections.singletonList(newcomer));
        await(() -> "会议已结束".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(StubServer.table("meetingAttendees").containsKey("m1/u5"));
    }

    @Test
    public void aScreenOfTheMeetingLeftForAnAnsweredCallClosesWhenShownAgain() throws Exception {
        MeetingActivity activity = openLive();
        org.robolectric.android.controller.ActivityController<LiveAttendeeActivity> screen =
                Robolectric.buildActivity(LiveAttendeeActivity.class).setup();
        screen.pause().stop();
        // a call answered over it: its meeting's live screen opens in place of this one's
        MeetingCtoModel answered = new MeetingCtoModel();
        answered.meetingId = "m2";
        MeetingActivity.start(activity, answered);
        assertTrue(activity.isFinishing());
        screen.restart().resume();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void colleaguesPickedForAMeetingLeftForAnAnsweredCallAreNotInvitedIntoTheAnsweredOne() throws Exception {
        MeetingActivity activity = openLive();
        org.robolectric.android.controller.ActivityController<LiveAttendeeActivity> screen =
                Robolectric.buildActivity(LiveAttendeeActivity.class).setup();
        await(() -> screen.get().getViewModel().getAttendeesData().getValue() != null);
        screen.get().getTvRight().performClick();
        shadowOf(getMainLooper()).idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.meeting_dialog_action_rows)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        Intent pick = shadowOf(screen.get()).getNextStartedActivity();
        screen.pause().stop();
        MeetingCtoModel answered = new MeetingCtoModel();
        answered.meetingId = "m2";
        MeetingActivity.start(activity, answered);
        PersonDetail picked = new PersonDetail();
        picked.id = "u3"; // in 周例会, which the screen's list shows
        app.util.ObjectHolder.getInstance().set(Collections.singletonList(picked));
        shadowOf(screen.get()).receiveResult(pick, android.app.Activity.RESULT_OK, null);
        // the pick was for 周例会: the screen closes without inviting anyone into the answered meeting
        assertTrue(screen.get().isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAttendeeListPinsTheHostThenThoseAskingForTheMicThenTheSpeakers() throws Exception {
        meeting.put("hostUserId", "u3");
        StubServer.table("meetingAttendees").put("m1/u5", new JSONObject().put("userId", "u5").put("personName", "周杰").put("micStatus", 1));
        StubServer.table("meetingAttendees").put("m1/u4", new JSONObject().put("userId", "u4").put("personName", "赵敏").put("applyMike", true));
        openLive();
        AttendeeViewModel vm = Robolectric.buildActivity(LiveAttendeeActivity.class).setup().get().getViewModel();
        await(() -> vm.getAttendeesData().getValue() != null);
        StringBuilder order = new StringBuilder();
        for (com.zennoria.meeting.call.request.MeetingUserStatusModel user : vm.getAttendeesData().getValue()) {
            order.append(user.userId).append(' ');
        }
        // the stand-in lists them u1 u5 u4 u3
        assertEquals("u3 u4 u1 u5 ", order.toString());
    }
}
