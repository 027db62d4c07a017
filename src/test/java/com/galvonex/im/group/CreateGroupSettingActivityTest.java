package com.galvonex.im.group;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.message.openserver.NetworkGroupListRequest;
import com.dornemex.eas.eclite.message.openserver.NetworkGroupListResponse;
import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.support.net.NetworkClient;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.ChatSettingGroupNameModifyActivity;
import com.galvonex.contact.personselected.PersonContactsSelectActivity;
import com.galvonex.im.chat.ui.ChatActivity;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

import app.util.ObjectHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class CreateGroupSettingActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u1";
        me.name = "张三";
        me.open_eid = "e1"; // the company he is in
        Me.put(me);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PersonDetail person(String id) {
        PersonDetail person = new PersonDetail();
        person.id = id;
        person.name = id;
        return person;
    }

    private static Intent settingsResult(String name, String... ids) {
        return new Intent().putStringArrayListExtra("personIds", new ArrayList<>(Arrays.asList(ids)))
                .putExtra("groupName", name).putExtra("onlyManagerAtAll", true);
    }

    @Test
    public void settingsAskForANameThenAnswerTheChoices() {
        ActivityController<CreateGroupSettingActivity> created = Robolectric.buildActivity(CreateGroupSettingActivity.class,
                CreateGroupSettingActivity.createIntent(MelvenixApplication.getAppContext(), new ArrayList<>(Arrays.asList("q2", "q3")), null)).setup();
        Activity screen = created.get();
        screen.findViewById(R.id.btn_complete_create).performClick();
        assertFalse(screen.isFinishing());

        ((android.view.View) screen.findViewById(R.id.tv_group_name).getParent()).performClick();
        Intent rename = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatSettingGroupNameModifyActivity.class.getName(), rename.getComponent().getClassName());
        shadowOf(screen).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("groupname", "冲刺群"));
        // the device turns: the name set stays
        android.content.res.Configuration turned = new android.content.res.Configuration(screen.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        screen = created.configurationChange(turned).get();
        screen.findViewById(R.id.switch_only_manager_at).performClick();
        screen.findViewById(R.id.btn_complete_create).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("冲刺群", result.getStringExtra("groupName"));
        assertEquals(Arrays.asList("q2", "q3"), result.getStringArrayListExtra("personIds"));
        assertTrue(result.getBooleanExtra("onlyManagerAtAll", false));
    }

    @Test
    public void theAddCellOpensThePickerWithTheMembersChosenAndKeepsThem() throws Exception {
        PersonDao.getInstance().save(person("q2"));
        PersonDao.getInstance().save(person("q3"));
        Activity screen = Robolectric.buildActivity(CreateGroupSettingActivity.class, CreateGroupSettingActivity.createIntent(
                MelvenixApplication.getAppContext(), new ArrayList<>(Arrays.asList("q2", "q3")), null)).setup().get();
        ViewGroup grid = screen.findViewById(R.id.simple_grid_participants);
        await(() -> grid.getChildCount() > 0);
        ArrayList<View> cells = new ArrayList<>();
        for (int row = 0; row < grid.getChildCount(); row++) {
            for (int i = 0; i < ((ViewGroup) grid.getChildAt(row)).getChildCount(); i++) {
                cells.add(((ViewGroup) grid.getChildAt(row)).getChildAt(i));
            }
        }
        // me, the two chosen, then the add and remove cells
        cells.get(3).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ActivityController<PersonContactsSelectActivity> picker = Robolectric.buildActivity(PersonContactsSelectActivity.class, pick);
        shadowOf(picker.get()).setCallingActivity(screen.getComponentName());
        picker.setup();
        TextView confirm = picker.get().findViewById(R.id.confirm_btn);
        assertTrue(confirm.getText().toString().endsWith("(2)"));
        // one more, found by the picker's server search (the device doesn't know him)
        ((personlist.PersonListUtils) org.robolectric.util.ReflectionHelpers.getField(picker.get(), "presenter"))
                .togglePerson(null, person("q4"), 1, false, 0);
        confirm.performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        assertEquals("4", ((TextView) screen.findViewById(R.id.group_participant_count)).getText().toString());
        // his cell shows too: me, the three, the add and remove cells
        await(() -> grid.getChildCount() > 0 && cellCount(grid) == 6);
    }

    @Test
    public void leavingBeforeTheMembersAreReadIsNoCrash() throws Exception {
        PersonDao.getInstance().save(person("q2"));
        PersonDao.getInstance().save(person("q3"));
        ActivityController<CreateGroupSettingActivity> created = Robolectric.buildActivity(CreateGroupSettingActivity.class,
                CreateGroupSettingActivity.createIntent(MelvenixApplication.getAppContext(), new ArrayList<>(Arrays.asList("q2", "q3")), null)).create();
        created.destroy();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static int cellCount(ViewGroup grid) {
        int cells = 0;
        for (int row = 0; row < grid.getChildCount(); row++) {
            cells += ((ViewGroup) grid.getChildAt(row)).getChildCount();
        }
        return cells;
    }

    @Test
    public void thePickerCreatesTheGroupAndOpensItsChat() throws Exception {
        ObjectHolder.getInstance().setValue(new ArrayList<>(Arrays.asList(person("q2"), person("q3"))));
        Intent pick = new Intent(MelvenixApplication.getAppContext(), PersonContactsSelectActivity.class)
                .putExtra("is_new_msg_fragment_to_select", true).putExtra("is_initselectpersononcreate_choice", true);
        final Activity picker = Robolectric.buildActivity(PersonContactsSelectActivity.class, pick).setup().get();
        picker.findViewById(R.id.confirm_btn).performClick();
        Intent settings = shadowOf(picker).getNextStartedActivity();
        assertEquals(CreateGroupSettingActivity.class.getName(), settings.getComponent().getClassName());

        shadowOf(picker).receiveResult(settings, Activity.RESULT_OK,
                settingsResult("冲刺群", "q2", "q3").putExtra("groupClassifyId", "项目"));
        await(() -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONObject group = StubServer.table("groups").get(chat.getStringExtra("groupId"));
        assertEquals("冲刺群", group.getString("groupName"));
        assertEquals("[\"u1\",\"q2\",\"q3\"]", group.getJSONArray("members").toString());
        // the topic filter picked is the creator's own: the others' lists don't file the chat under it
        assertEquals("项目", listOf("u1", group.getString("groupId")).classifyId);
        assertNull(listOf("q2", group.getString("groupId")).classifyId);
        // made in his company (e1), it is not among his chats of another company
        NetworkGroupListRequest other = new NetworkGroupListRequest();
        other.userId = "u1";
        other.networkId = "e2";
        assertTrue(((NetworkGroupListResponse) NetworkClient.sendSync(other, new NetworkGroupListResponse())).groups.isEmpty());

        // one other person makes no group: the server refuses and the picker says why
        picker.findViewById(R.id.confirm_btn).performClick();
        settings = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(settings, Activity.RESULT_OK, settingsResult("小群", "q2"));
        await(() -> "群聊人数不能少于3人".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The chat as it stands in the user's message list on the server. */
    private static Group listOf(String userId, String groupId) throws Exception {
        NetworkGroupListRequest request = new NetworkGroupListRequest();
        request.userId = userId;
        for (Group group : ((NetworkGroupListResponse) NetworkClient.sendSync(request, new NetworkGroupListResponse())).groups) {
            if (groupId.equals(group.groupId)) {
                return group;
            }
        }
        throw new AssertionError(groupId + " not in the list of " + userId);
    }
}
