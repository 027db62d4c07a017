package com.dornemex.xuntong.lightapp.runtime.sa.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galvonex.checkin.activity.MobileCheckInFeedbackActivity;
import com.galvonex.todonoticenew.TodoNoticeActivity;
import com.galvonex.ui.activity.ChatAppSortActivity;
import com.galvonex.web.view.ClearCacheWebView;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.data.prefs.UserPrefs;
import com.melvenix.android.ui.activity.SetNavorgNameActivity;
import com.nbg.melvenix.client.R;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.StubServer;

/**
 * Bridge calls that open a screen of their own: the screen talks to the server and its result
 * goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class ScreenBridgeOperationsTest {
    private Activity activity;
    private BridgeCalls bridge;
    private ClearCacheWebView webView;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = new BridgeCalls(activity);
        webView = bridge.webView;
    }

    /** Opens the screen the operation started and waits until it finishes. */
    private <A extends Activity> ShadowActivity runScreen(Class<A> type, Intent intent, java.util.function.Consumer<A> use)
            throws InterruptedException {
        A screen = Robolectric.buildActivity(type, intent).setup().get();
        use.accept(screen);
        BridgeCalls.await(() -> screen.isFinishing() ? true : null);
        return shadowOf(screen);
    }

    @Test
    public void companyRenameGoesThroughTheServer() throws Exception {
        StubServer.table("teams").put("e1", new JSONObject().put("eid", UserPrefs.getNetworkId()).put("companyName", "Old Co"));
        // the company's admin is signed in
        StubServer.table("accounts").put("m1", new JSONObject().put("userName", "m1").put("eid", "e1").put("isAdmin", true));
        StubServer.table("tokens").put("tok1", new JSONObject().put("userName", "m1"));
        store.LoginDataStore.getInstance().setAccessToken("tok1");
        locator.ServiceLocator.getInstance().init(activity.getApplication());
        ChangeOrgNameOperation operation = new ChangeOrgNameOperation(activity);
        String id = bridge.start(operation, "{}");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;

        // an empty name is refused on the screen itself
        SetNavorgNameActivity screen = Robolectric.buildActivity(SetNavorgNameActivity.class, intent).setup().get();
        screen.findViewById(R.id.company_name_save).performClick();
        assertEquals(screen.getString(R.string.company_name_empty),
                ((TextView) screen.findViewById(R.id.company_name_error)).getText().toString());

        ShadowActivity done = runScreen(SetNavorgNameActivity.class, intent, s -> {
            ((EditText) s.findViewById(R.id.company_name_input)).setText("New Co");
            s.findViewById(R.id.company_name_save).performClick();
        });
        operation.onActivityResult(RequestCodes.CHANGE_NAME, done.getResultCode(), done.getResultIntent());
        assertEquals("New Co", new JSONObject(webView.getAnswer(id)).getJSONObject("data").getString("name"));
        assertEquals("New Co", StubServer.table("teams").get("e1").getString("companyName"));
        // the app's own screens and later pages show the new name (the colleague tabs are told)
        assertEquals("New Co", com.dornemex.eas.eclite.model.Me.get().getCurrentCompanyName());
        org.junit.Assert.assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "define_change_orgname".equals(i.getAction())));
        // a member may not rename the company: the page hears the server's refusal
        StubServer.table("accounts").get("m1").put("isAdmin", false);
        ChangeOrgNameOperation again = new ChangeOrgNameOperation(activity);
        String refused = bridge.start(again, "{}");
        ShadowActivity member = runScreen(SetNavorgNameActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent, s -> {
            ((EditText) s.findViewById(R.id.company_name_input)).setText("Member Co");
            s.findViewById(R.id.company_name_save).performClick();
        });
        again.onActivityResult(RequestCodes.CHANGE_NAME, member.getResultCode(), member.getResultIntent());
        assertEquals("403", new JSONObject(webView.getAnswer(refused)).getString("errorCode"));
        assertEquals("New Co", StubServer.table("teams").get("e1").getString("companyName"));
    }

    @Test
    public void checkInFeedbackIsKeptOnTheRecord() throws Exception {
        StubServer.table("checkins").put("s1", new JSONObject().put("id", "s1"));
        CheckInFeedbackOperation operation = new CheckInFeedbackOperation(activity);
        String id = bridge.start(operation, "{\"signId\":\"s1\",\"feedbackType\":\"late\",\"exceptionFeedbackReason\":\"traffic,meeting\"}");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShadowActivity done = runScreen(MobileCheckInFeedbackActivity.class, intent, s -> {
            s.findViewById(2).performClick();
            s.findViewById(R.id.feedback_submit).performClick();
        });
        operation.onActivityResult(RequestCodes.CHECK_IN_FEEDBACK_REQUEST_CODE, done.getResultCode(), null);
        assertEquals("true", new JSONObject(webView.getAnswer(id)).getString("success"));
        assertEquals("meeting", StubServer.table("checkins").get("s1").getJSONObject("feedback").getString("reason"));
    }

    @Test
    public void groupAppsAreReordered() throws Exception {
        StubServer.table("groupapps").put("a", new JSONObject().put("groupId", "g1").put("appId", "a").put("appName", "Notes").put("seq", 0));
        StubServer.table("groupapps").put("b", new JSONObject().put("groupId", "g1").put("appId", "b").put("appName", "Tasks").put("seq", 1));
        ChatAppSortOperation operation = new ChatAppSortOperation(activity);
        String id = bridge.start(operation, "{\"groupId\":\"g1\"}");
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<ChatAppSortActivity> sort =
                Robolectric.buildActivity(ChatAppSortActivity.class, intent).setup();
        android.widget.ListView list = sort.get().findViewById(R.id.app_sort_list);
        BridgeCalls.await(() -> list.getCount() == 2 ? true : null);
        list.performItemClick(null, 1, 1);
        // the device turns before the save: the order made so far stays
        android.content.res.Configuration turned = new android.content.res.Configuration(activity.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        sort.configurationChange(turned);
        sort.get().findViewById(R.id.app_sort_save).performClick();
        BridgeCalls.await(() -> sort.get().isFinishing() ? true : null);
        operation.onActivityResult(RequestCodes.CHAT_APP_SORT, shadowOf(sort.get()).getResultCode(), null);
        assertEquals("true", new JSONObject(webView.getAnswer(id)).getString("success"));
        assertEquals(0, StubServer.table("groupapps").get("b").getInt("seq"));
    }

    @Test
    public void todoListShowsTheServersTodosOfTheKind() throws Exception {
        StubServer.table("todos").put("t1", new JSONObject().put("title", "Approve leave").put("todoType", 1).put("time", 2));
        StubServer.table("todos").put("t2", new JSONObject().put("title", "Read notice").put("todoType", 2).put("time", 1));
        bridge.start(new TodoNoticeOperation(activity), "{\"todoType\":1}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TodoNoticeActivity screen = Robolectric.buildActivity(TodoNoticeActivity.class, intent).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.todo_list);
        assertNotNull(BridgeCalls.await(() -> list.getAdapter() != null ? true : null));
        assertEquals(1, list.getCount());
        assertEquals("Approve leave", list.getAdapter().getItem(0));
    }
}
