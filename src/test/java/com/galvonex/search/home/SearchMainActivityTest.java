package com.galvonex.search.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dornemex.eas.eclite.model.Group;
import com.galvonex.room.base.AppCacheDatabase;
import com.galvonex.search.base.SearchBaseFragment;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;
import store.LoginDataStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class SearchMainActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        locator.ServiceLocator.get().init(RuntimeEnvironment.getApplication()); // requests carry the openToken, as EContactApplication sets up
        AppCacheDatabase.open(RuntimeEnvironment.getApplication(), "u1");
        LoginDataStore.getInstance().setUserId("u1");
        StubServer.table("accounts").put("13900000001", new JSONObject().put("userName", "13900000001").put("userId", "u1"));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "13900000001"));
        LoginDataStore.getInstance().setAccessToken("tok1");
        StubServer.table("groups").put("g2", new JSONObject().put("groupId", "g2").put("members", new JSONArray().put("p2").put("p3")));
        StubServer.table("files").put("f2", new JSONObject().put("fileId", "f2").put("fileName", "项目工资.xlsx")
                .put("fileExt", "xlsx").put("groupId", "g2").put("folderId", "0").put("content", "aGk="));
        StubServer.table("groups").put("g1", new JSONObject().put("groupId", "g1").put("groupName", "项目组")
                .put("members", new JSONArray().put("u1").put("p2")));
        for (int i = 1; i <= 4; i++) {
            StubServer.table("messages").put("m" + i, new JSONObject().put("msgId", "m" + i).put("seq", 900 + i)
                    .put("groupId", "g1").put("fromUserId", "p2").put("msgType", 2).put("content", "项目消息" + i));
        }
        StubServer.table("files").put("f1", new JSONObject().put("fileId", "f1").put("fileName", "项目预算.pdf")
                .put("fileExt", "pdf").put("groupId", "g1").put("folderId", "0").put("content", "aGk="));
        Group group = new Group();
        group.groupId = "g1";
        group.groupName = "项目组";
        new XTMessageDataHelper(RuntimeEnvironment.getApplication()).update(group);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static SearchMainActivity open(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class);
        if (extra != null) {
            intent.putExtra(extra, true);
        }
        return Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
    }

    private static ViewPager pager(SearchMainActivity activity) {
        return activity.findViewById(R.id.search_main_vp);
    }

    private static View pageView(SearchMainActivity activity, int index) {
        SearchPagerAdapter adapter = (SearchPagerAdapter) pager(activity).getAdapter();
        return ((SearchBaseFragment) adapter.getItem(index)).getView();
    }

    private static List<String> titles(View page) {
        ListView list = page.findViewById(R.id.search_listview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((SearchBaseFragment.Row) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    private static void tapRow(View page, String title) {
        ListView list = page.findViewById(R.id.search_listview);
        int position = titles(page).indexOf(title);
        list.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void typingSearchesEverySectionAndMoreTurnsToTheSectionsPage() throws Exception {
        // 李四 (p2) uploads a photo of his own in no chat (a check-in photo): it is his alone to find
        StubServer.table("accounts").put("13900000002", new JSONObject().put("userName", "13900000002").put("userId", "p2"));
        StubServer.table("tokens").put("tok2", new JSONObject().put("userName", "13900000002"));
        LoginDataStore.getInstance().setAccessToken("tok2");
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "项目照片.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2});
        com.galvonex.request.SendShareLocalFileRequest upload = new com.galvonex.request.SendShareLocalFileRequest(null, "attendance");
        upload.setFilePaths(java.util.Collections.singletonList(photo.getPath()));
        assertTrue(com.galvonex.networksdk.network.NetManager.getInstance().performRequest(upload).isSuccess());
        LoginDataStore.getInstance().setAccessToken("tok1");
        // he is in g1 of the company he is in (e1) and in g3 of another (e2), with its latest message and a file
        StubServer.table("groups").get("g1").put("networkId", "e1");
        StubServer.table("groups").put("g3", new JSONObject().put("groupId", "g3").put("networkId", "e2").put("members", new JSONArray().put("u1")));
        StubServer.table("messages").put("m9", new JSONObject().put("msgId", "m9").put("seq", 990).put("groupId", "g3")
                .put("fromUserId", "p5").put("msgType", 2).put("content", "项目报价"));
        StubServer.table("files").put("f9", new JSONObject().put("fileId", "f9").put("fileName", "项目报价单.pdf")
                .put("fileExt", "pdf").put("groupId", "g3").put("folderId", "0").put("content", "aGk="));
        com.dornemex.eas.eclite.model.Me.get().open_eid = "e1";
        try {
            SearchMainActivity activity = open("search_from_message");
            EditText box = activity.findViewById(R.id.common_search_input);
            box.setText("项目");
            View overview = pageView(activity, 0);
            await(() -> titles(overview).contains("项目预算.pdf") && titles(overview).contains("查看更多聊天记录"));
            List<String> rows = titles(overview);
            assertTrue(rows.toString(), rows.contains("项目组"));
            // a file of a group he is not in is not his to find, nor a message or file of the other company's chat
            assertTrue(rows.toString(), !rows.contains("项目工资.xlsx") && !rows.contains("项目照片.jpg")
                    && !rows.contains("项目报价") && !rows.contains("项目报价单.pdf"));
            // three messages of four, then the more row
            assertEquals(rows.toString(), 3, rows.stream().filter(t -> t.startsWith("项目消息")).count());

            tapRow(overview, "查看更多聊天记录");
            assertEquals(3, pager(activity).getCurrentItem());
            View messages = pageView(activity, 3);
            await(() -> titles(messages).size() == 4);
            assertEquals("项目消息4", titles(messages).get(0));
        } finally {
            com.dornemex.eas.eclite.model.Me.get().open_eid = ""; // the signed-in user outlives the test
        }
    }

    @Test
    public void nothingFoundOffersTheFeedbackNoteAndATappedHitBecomesHistory() throws Exception {
        SearchMainActivity activity = open(null);
        EditText box = activity.findViewById(R.id.common_search_input);
        View overview = pageView(activity, 0);
        box.setText("zzz");
        await(() -> overview.findViewById(R.id.search_common_no_result).getVisibility() == View.VISIBLE);
        assertEquals("没有找到与“zzz”相关的结果",
                ((TextView) overview.findViewById(R.id.search_main_no_results_tv)).getText().toString());
        overview.findViewById(R.id.search_no_result_feedback_lay).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow note = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(note);
        assertTrue(note.isShowing());

        box.setText("项目组");
        await(() -> titles(overview).contains("项目组"));
        tapRow(overview, "项目组");
        box.setText("");
        await(() -> titles(overview).contains("项目组"));
        // the remembered search of a chat turns to the chats' page and searches its keyword again
        tapRow(overview, "项目组");
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals("项目组", box.getText().toString());
        assertEquals("搜索群组名称", String.valueOf(box.getHint()));
        await(() -> titles(pageView(activity, 2)).contains("项目组"));
    }

    @Test
    public void aChatAndAMessageTappedForOneKeywordAreRememberedEach() throws Exception {
        SearchMainActivity activity = open(null);
        EditText box = activity.findViewById(R.id.common_search_input);
        View overview = pageView(activity, 0);
        ListView list = overview.findViewById(R.id.search_listview);
        java.util.function.Supplier<List<String>> kinds = () -> { // the remembered searches' sections
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.add(((SearchBaseFragment.Row) list.getAdapter().getItem(i)).subtitle);
            }
            return shown;
        };
        for (String[] tap : new String[][]{{"项目组", "群组"}, {"项目消息4", "聊天记录"}}) {
            box.setText("项目");
            await(() -> titles(overview).contains("项目消息4"));
            tapRow(overview, tap[0]);
            box.setText("");
            await(() -> kinds.get().contains(tap[1]));
        }
        assertTrue(kinds.get().toString(), kinds.get().contains("群组") && kinds.get().contains("聊天记录"));
    }

    @Test
    public void twoFilesTappedForOneKeywordAreRememberedAsOneSearch() throws Exception {
        StubServer.table("files").put("f3", new JSONObject().put("fileId", "f3").put("fileName", "项目计划.docx")
                .put("fileExt", "docx").put("groupId", "g1").put("folderId", "0").put("content", "aGk="));
        SearchMainActivity activity = open(null);
        EditText box = activity.findViewById(R.id.common_search_input);
        View overview = pageView(activity, 0);
        for (String file : new String[]{"项目预算.pdf", "项目计划.docx"}) {
            box.setText("项目");
            await(() -> titles(overview).contains(file));
            tapRow(overview, file);
        }
        await(() -> AppCacheDatabase.searchHistoryDao().queryBySearchInfoId("f3") != null);
        Thread.sleep(100);
        box.setText("");
        await(() -> titles(overview).contains("项目"));
        assertEquals(titles(overview).toString(), 1, java.util.Collections.frequency(titles(overview), "项目"));
    }

    @Test
    public void anAddedOutsideFriendIsFoundAndOpens() throws Exception {
        StubServer.table("extfriends").put("13700001111_ext", new JSONObject().put("id", "13700001111_ext")
                .put("name", "刘外部").put("defaultPhone", "13700001111")); // as extfriend/add keeps him
        SearchMainActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.common_search_input)).setText("刘外");
        View overview = pageView(activity, 0);
        await(() -> titles(overview).contains("刘外部"));
        tapRow(overview, "刘外部");
        assertEquals("13700001111_ext", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void aPublicAccountIsNoColleagueAmongTheHits() throws Exception {
        StubServer.table("persons").put("900001", new JSONObject().put("id", "900001").put("name", "李娜通知").put("pubacc", true));
        SearchMainActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.common_search_input)).setText("李娜");
        View overview = pageView(activity, 0);
        await(() -> titles(overview).contains("李娜"));
        assertTrue(titles(overview).toString(), !titles(overview).contains("李娜通知"));
    }

    @Test
    public void aTurnedScreenStaysOnThePageItShowedAndSearchesOnIt() throws Exception {
        org.robolectric.android.controller.ActivityController<SearchMainActivity> controller = Robolectric.buildActivity(
                SearchMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class)).setup();
        pager(controller.get()).setCurrentItem(4, false);
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, pager(controller.get()).getCurrentItem());
        assertEquals(4, ((com.flyco.tablayout.SlidingTabLayout) controller.get().findViewById(R.id.search_main_tab)).getCurrentTab());
        // the page shown (the one the turn kept) hears the search box
        ((EditText) controller.get().findViewById(R.id.common_search_input)).setText("预算");
        View files = pageView(controller.get(), 4);
        await(() -> files != null && titles(files).contains("项目预算.pdf"));
        assertTrue(files != null && titles(files).contains("项目预算.pdf"));
    }

    @Test
    public void aRememberedSearchOfCode431TurnsToTheOutsideContactsPage() {
        SearchMainActivity activity = open(null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new searchevent.HistorySearchClickEvent(431, "刘外"));
        assertEquals(5, pager(activity).getCurrentItem());
    }

    @Test
    public void aColleagueSearchStaysOnTheColleaguesPage() {
        // the colleagues tab's search box, as XTColleagueFragment opens it
        android.app.Activity tab = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        search.ContactSearchHelper.startSearch(tab, false, true);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.search_main_tab).getVisibility());
    }
}
