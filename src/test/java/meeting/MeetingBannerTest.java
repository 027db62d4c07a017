package meeting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galvonex.meeting.common.banner.MeetingBannerViewModel;
import com.galvonex.meeting.common.widget.MeetingBannerView;
import com.galvonex.networksdk.network.NetManager;
import com.galvonex.utils.ActivityLifecycleManager;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.zennoria.meeting.call.helper.MeetingSettingsHelper;
import com.zennoria.meeting.call.request.MeetingCtoModel;
import com.zennoria.meeting.call.ui.MeetingActivity;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class MeetingBannerTest {
    private JSONObject meeting;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private Fragment fragment;

    public static class HostFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        meeting = new JSONObject().put("meetingId", "m7").put("yzjRoomId", "room-7").put("title", "Standup")
                .put("ongoing", true);
        StubServer.table("meetings").put("m7", meeting);
        // the signed-in user is one of its attendees (his token goes through the runtime service, as the app sets it up)
        locator.ServiceLocator.get().init(org.robolectric.RuntimeEnvironment.getApplication());
        StubServer.table("accounts").put("139007", new JSONObject().put("userName", "139007").put("userId", "u7"));
        StubServer.table("tokens").put("tok7", new JSONObject().put("userName", "139007"));
        store.LoginDataStore.getInstance().setAccessToken("tok7");
        StubServer.table("meetingAttendees").put("m7/u7", new JSONObject().put("userId", "u7"));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        fragment = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "msg").commitNow();
    }

    @After
    public void tearDown() {
        // the banner's view model lets go of the event bus and the lifecycle callbacks
        controller.pause().stop().destroy();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A refresh sends its request at once; once no request is in flight, its answer waits in the main looper. */
    private static void awaitNoRequestInFlight() throws InterruptedException {
        okhttp3.Dispatcher requests = NetManager.getInstance().getClient().dispatcher();
        await(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /** The message list asks the router for the banner, as NewMsgFragment does; it shows once the meeting is in. */
    private MeetingBannerView showBanner() throws Exception {
        android.widget.FrameLayout container = new android.widget.FrameLayout(activity);
        ((ViewGroup) fragment.getView()).addView(container);
        ((com.didi.drouter.router.Request) com.didi.drouter.api.DRouter.build("/meeting/view/banner")
                .putExtra("fragmentTag", "msg")).start(activity, new meetingbanner.MeetingBannerCallback(container));
        MeetingBannerView banner = (MeetingBannerView) container.getChildAt(0);
        await(() -> banner.getVisibility() == View.VISIBLE);
        return banner;
    }

    @Test
    public void bannerShowsTheOngoingMeetingAndReturnsToIt() throws Exception {
        MeetingBannerView banner = showBanner();
        TextView text = banner.findViewById(R.id.meeting_msg_banner_content);
        assertEquals("会议进行中：Standup", text.getText().toString());

        // a meeting an earlier test joined is not the one this click joins
        MeetingSettingsHelper.getInstance().setMeeting(new MeetingCtoModel());
        banner.performClick();
        await(() -> "m7".equals(MeetingSettingsHelper.getInstance().getMeeting().meetingId));
        assertEquals(1, meeting.optInt("joinCount"));
        assertEquals(MeetingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        meeting.put("ongoing", false);
        MeetingBannerViewModel.Companion.get(fragment).refreshBanner();
        await(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void theBannerNamesTheMeetingJoinedLastNotAnEarlierOne() throws Exception {
        StubServer.table("meetingAttendees").get("m7/u7").put("lastJoinTime", 1000L);
        StubServer.table("meetings").put("m8", new JSONObject().put("meetingId", "m8").put("yzjRoomId", "room-8").put("title", "Review").put("ongoing", true));
        StubServer.table("meetingAttendees").put("m8/u7", new JSONObject().put("userId", "u7").put("lastJoinTime", 2000L)); // left just now
        TextView text = showBanner().findViewById(R.id.meeting_msg_banner_content);
        assertEquals("会议进行中：Review", text.getText().toString());
    }

    @Test
    public void theBannerOfAMeetingThatEndedGoesWhenItsJoinIsRefused() throws Exception {
        MeetingBannerView banner = showBanner();
        meeting.put("ongoing", false); // the host ended it while the banner showed
        banner.performClick();
        await(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongTitleKeepsToTheBannersOneRow() throws Exception {
        meeting.put("title", "🎉产品评审 100% 'Q4' \"规划\" 这是一个非常非常长的会议主题，看看横幅里怎样显示，会不会被截掉一半");
        MeetingBannerView banner = showBanner();
        // MeetingBannerView is a row 36dp high: the title keeps to one line of it, not two cut in half
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(banner.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, banner.getLayoutParams().height);
        assertEquals(1, ((TextView) banner.findViewById(R.id.meeting_msg_banner_content)).getLineCount());
    }

    @Test
    public void theBannerLiesAboveTheMessageListNotOverIt() throws Exception {
        // the message list's layout, with the banner put in its container as NewMsgFragment does
        ViewGroup page = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fag_xtmessage, null);
        ((ViewGroup) fragment.getView()).addView(page);
        ((com.didi.drouter.router.Request) com.didi.drouter.api.DRouter.build("/meeting/view/banner")
                .putExtra("fragmentTag", "msg")).start(activity, new meetingbanner.MeetingBannerCallback(
                page.findViewById(R.id.fag_msg_banner_fl)));
        View banner = page.findViewById(R.id.meeting_msg_banner_content);
        await(() -> banner.isShown());
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        int[] bannerAt = new int[2];
        int[] listAt = new int[2];
        page.findViewById(R.id.fag_msg_banner_fl).getLocationInWindow(bannerAt);
        page.findViewById(R.id.list_group).getLocationInWindow(listAt);
        assertTrue(bannerAt[1] + page.findViewById(R.id.fag_msg_banner_fl).getHeight() <= listAt[1]);
    }

    @Test
    public void hiddenListWaitsWithTheRefreshUntilShown() throws Exception {
        MeetingBannerViewModel vm = MeetingBannerViewModel.Companion.get(fragment);
        vm.onHiddenChanged(true);
        ActivityLifecycleManager.instance().onActivityResumed(activity);
        awaitNoRequestInFlight();
        assertNull(vm.getBannerLiveData().getValue());
        vm.onHiddenChanged(false);
        await(() -> vm.getBannerLiveData().getValue() != null);
        assertEquals("ongoing m7", vm.getBannerLiveData().getValue().getBannerState());
    }

    @Test
    public void aMeetingTheUserIsNotInShowsNoBanner() throws Exception {
        StubServer.table("meetingAttendees").remove("m7/u7");
        MeetingBannerViewModel vm = MeetingBannerViewModel.Companion.get(fragment);
        vm.refreshBanner();
        await(() -> vm.getBannerLiveData().getValue() != null);
        assertEquals("hidden", vm.getBannerLiveData().getValue().getBannerState());
    }

    @Test
    public void reconnectingRunsTheRefreshThatWaitedForTheNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MeetingBannerViewModel vm = MeetingBannerViewModel.Companion.get(fragment);
        ActivityLifecycleManager.instance().onActivityResumed(activity);
        awaitNoRequestInFlight();
        assertNull(vm.getBannerLiveData().getValue());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> vm.getBannerLiveData().getValue() != null);
    }
}
