package meeting;

import static org.junit.Assert.assertEquals;

import app.meeting.attendee.AttendeePageData;
import app.meeting.transfer.TransferDataHelper;
import com.zennoria.meeting.call.request.MeetingCtoModel;
import com.zennoria.meeting.call.request.MeetingUserStatusModel;
import com.zennoria.meeting.call.ui.main.audio.AudioListDiffer;
import com.zennoria.meeting.call.ui.main.audio.data.AudioStubModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import meeting.attendee.OnlineAttendeeList;
import meeting.offline.OfflineDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.Instant;

import audiomodel.IAudioAdapterModel;
import timezone.TzdbInitializer;
import users.audio.AudioUsers;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MeetingListsTest {
    private final BlockingQueue<AttendeePageData> pages = new ArrayBlockingQueue<>(10);

    static MeetingUserStatusModel user(String id) {
        MeetingUserStatusModel m = new MeetingUserStatusModel();
        m.userId = id;
        m.id = "r" + id;
        m.personName = "name " + id;
        return m;
    }

    static List<MeetingUserStatusModel> users(String... ids) {
        List<MeetingUserStatusModel> list = new ArrayList<>();
        for (String id : ids) list.add(user(id));
        return list;
    }

    static List<String> ids(List<MeetingUserStatusModel> list) {
        List<String> ids = new ArrayList<>();
        for (MeetingUserStatusModel m : list) ids.add(m.userId);
        return ids;
    }

    private AttendeePageData next() throws InterruptedException {
        AttendeePageData page = pages.poll(5, TimeUnit.SECONDS);
        if (page == null) throw new AssertionError("no page");
        return page;
    }

    @Test
    public void onlineListPinsHostThenApplyMikeOnlineWithoutRepeats() throws Exception {
        MeetingCtoModel meeting = new MeetingCtoModel();
        meeting.hostUserId = "H";
        OnlineAttendeeList list = new OnlineAttendeeList(meeting, 2);
        list.setListener(pages::add);
        list.refreshAll(users("A"), users("B", "H"), users("A", "C"), user("H"));
        AttendeePageData page = next();
        assertEquals(Arrays.asList("H", "A", "B", "C"), ids(page.getMeetingUserStatusModels()));
        assertEquals(true, page.getHadMore());
        assertEquals("rC", list.getLastCursor().getId());

        list.updateOnline(users("D"));
        page = next();
        assertEquals(Arrays.asList("H", "A", "B", "C", "D"), ids(page.getMeetingUserStatusModels()));
        assertEquals(false, page.getHadMore());

        list.setApplyMike("C", true);
        assertEquals(true, next().getMeetingUserStatusModels().get(3).applyMike);
        list.removeUser(user("B"));
        assertEquals(Arrays.asList("H", "A", "C", "D"), ids(next().getMeetingUserStatusModels()));
    }

    @Test
    public void transferListLeavesOutTheHost() throws Exception {
        TransferDataHelper helper = new TransferDataHelper(new MeetingCtoModel(), 20);
        helper.setListener(pages::add);
        helper.updateUsersWithHost(users("H", "A"), users("A", "B"), user("H"));
        assertEquals(Arrays.asList("A", "B"), ids(next().getMeetingUserStatusModels()));
        // the host never comes back with a later batch
        helper.updateUsers(users("H", "C"));
        assertEquals(Arrays.asList("A", "B", "C"), ids(next().getMeetingUserStatusModels()));
    }

    @Test
    public void offlineInviteMarksOnlyListedUsers() throws Exception {
        OfflineDataHelper helper = new OfflineDataHelper(new MeetingCtoModel(), 20);
        helper.setListener(pages::add);
        helper.loadOfflineUsers(users("A", "B"));
        next();
        helper.markInvited(users("B", "X"), 42L);
        List<MeetingUserStatusModel> list = next().getMeetingUserStatusModels();
        assertEquals(Arrays.asList("A", "B"), ids(list));
        assertEquals(0L, list.get(0).localInvite);
        assertEquals(42L, list.get(1).localInvite);
    }

    @Test
    public void audioListCapsAt500UsersAndAddsMoreGuestRow() throws Exception {
        List<IAudioAdapterModel> guests = new ArrayList<>();
        for (int i = 0; i < 600; i++) guests.add(user("g" + i));
        AudioListDiffer differ = new AudioListDiffer();
        differ.updateUserModel(new AudioUsers(new ArrayList<>(users("m1")), new ArrayList<>(), guests, 601));
        AudioListDiffer.Entity entity = null;
        for (int i = 0; i < 100 && entity == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            entity = differ.getResultData().getValue();
        }
        List<IAudioAdapterModel> rows = entity.getIAudioAdapterModels();
        // on mic, divider, 499 guests, "more guests"
        assertEquals(502, rows.size());
        assertEquals(AudioStubModel.Companion.createDivider(), rows.get(1));
        assertEquals(AudioStubModel.Companion.createMoreGuest(), rows.get(501));
    }

    @Test
    public void timeZoneRulesComeFromTheAppAssets() {
        TzdbInitializer.initialize(RuntimeEnvironment.getApplication());
        assertEquals(ZoneOffset.ofHours(8),
                ZoneId.of("Asia/Shanghai").getRules().getOffset(Instant.ofEpochSecond(1700000000L)));
    }
}
