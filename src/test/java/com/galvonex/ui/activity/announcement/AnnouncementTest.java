package com.galvonex.ui.activity.announcement;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import locator.ServiceLocator;
import server.StubServer;
import store.LoginDataStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class AnnouncementTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("managerList", new org.json.JSONArray().put("u7")));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent intent(Class<?> screen, String lastId) {
        AnnouncementParams params = new AnnouncementParams();
        params.setGroupId("g1");
        params.setManager(true);
        params.setLastAnnouncementId(lastId);
        return new Intent(MelvenixApplication.getAppContext(), screen).putExtra(AnnouncementParams.class.getName(), params);
    }

    private static void store(int seq) throws Exception {
        StubServer.table("announcements").put("a" + seq, new JSONObject().put("id", "a" + seq).put("seq", seq)
                .put("groupId", "g1").put("title", "T" + seq).put("content", "C" + seq));
    }

    @Test
    public void publishStoresTheAnnouncementUnderItsPublisherAndEmptyTitleIsRefused() throws Exception {
        // signed in as 张三: the requests carry his token
        ServiceLocator.getInstance().init(MelvenixApplication.getAppContext());
        StubServer.table("accounts").put("13900000007", new JSONObject().put("userName", "13900000007").put("name", "张三").put("userId", "u7"));
        StubServer.table("tokens").put("tok7", new JSONObject().put("userName", "13900000007"));
        LoginDataStore.getInstance().setAccessToken("tok7");
        Activity edit = Robolectric.buildActivity(AnnouncementEditActivity.class, intent(AnnouncementEditActivity.class, null)).setup().get();
        edit.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.table("announcements").isEmpty());

        // a title of spaces passes the screen's check and is refused by the server, in the screen's language
        ((EditText) edit.findViewById(R.id.announcement_title)).setText("   ");
        ((EditText) edit.findViewById(R.id.announcement_content)).setText("Office closed Friday");
        edit.findViewById(R.id.btn_right).performClick();
        await(() -> "公告标题和内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.announcement_title)).setText("Holiday");
        assertEquals("1980", ((TextView) edit.findViewById(R.id.count_tips)).getText().toString());
        // 张三 handed the group's management on after opening its list: the server refuses, the screen stays
        StubServer.table("groups").get("g1").put("managerList", new org.json.JSONArray().put("u9"));
        edit.findViewById(R.id.btn_right).performClick();
        await(() -> "仅群管理员可操作".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.table("announcements").isEmpty());
        StubServer.table("groups").get("g1").put("managerList", new org.json.JSONArray().put("u7"));
        edit.findViewById(R.id.btn_right).performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JSONObject row = StubServer.table("announcements").values().iterator().next();
        assertEquals("g1", row.getString("groupId"));
        assertEquals("Office closed Friday", row.getString("content"));
        Activity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent(AnnouncementDetailActivity.class,
                row.getString("id")).putExtra("announcement_detail", new AnnouncementEntity(row))).setup().get();
        assertEquals("张三", ((TextView) detail.findViewById(R.id.announcement_publisher)).getText().toString());
    }

    /** Twelve announcements stored and the list's first page shown (ten rows and the footer), laid out that high. */
    private Activity twelveListed(int height) throws Exception {
        for (int i = 1; i <= 12; i++) {
            store(i);
        }
        Activity list = Robolectric.buildActivity(AnnouncementListActivity.class, intent(AnnouncementListActivity.class, null)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 11);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, height);
        return list;
    }

    @Test
    public void listShowsNewestFirstAndPagesAfterTheLastRow() throws Exception {
        Activity list = twelveListed(4000);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("T12", ((TextView) rows.getChildAt(0).findViewById(R.id.announcement_title)).getText().toString());
        // the page after the tenth row (a3) holds the last two, though another manager deleted a3 meanwhile
        Activity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent(AnnouncementDetailActivity.class, "a3")
                .putExtra("announcement_detail", new AnnouncementEntity(StubServer.table("announcements").get("a3")))).setup().get();
        detail.findViewById(R.id.btn_right).performClick();
        await(detail::isFinishing);
        new AnnouncementPresenterImpl((AnnouncementView) list).loadAnnouncements(false, "g1", "a3");
        await(() -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aPageThatFailedOfflineIsAskedForAgainAtTheNextScroll() throws Exception {
        Activity list = twelveListed(400);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StubServer.stop();
        rows.scrollBy(0, 100000);
        await(() -> ShadowToast.shownToastCount() > 0); // the next page failed
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the footer shows how it ended
        StubServer.start();
        rows.scrollBy(0, -10);
        rows.scrollBy(0, 100000);
        await(() -> rows.getAdapter().getItemCount() == 13);
    }

    @Test
    public void deleteRemovesTheAnnouncementAndAMissingOneShowsTheError() throws Exception {
        store(1);
        AnnouncementEntity entity = new AnnouncementEntity(StubServer.table("announcements").get("a1"));
        Activity detail = Robolectric.buildActivity(AnnouncementDetailActivity.class,
                intent(AnnouncementDetailActivity.class, "a1").putExtra("announcement_detail", entity)).setup().get();
        assertEquals("T1", ((TextView) detail.findViewById(R.id.announcement_title)).getText().toString());
        detail.findViewById(R.id.btn_right).performClick();
        await(detail::isFinishing);
        assertTrue(StubServer.table("announcements").isEmpty());

        Activity again = Robolectric.buildActivity(AnnouncementDetailActivity.class,
                intent(AnnouncementDetailActivity.class, "a1").putExtra("announcement_detail", entity)).setup().get();
        again.findViewById(R.id.btn_right).performClick();
        await(() -> "公告不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
