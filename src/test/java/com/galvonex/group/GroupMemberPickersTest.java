package com.galvonex.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.eas.eclite.model.Group;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.galvonex.framework.router.RouterHelper;
import com.galvonex.group.remove.RemoveGroupMemberActivity;
import com.galvonex.group.select.DefaultSelectGroupMemberActivity;
import com.melvenix.android.dao.PersonDao;
import com.melvenix.android.dao.XTMessageDataHelper;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import database.MessageDatabase;

@RunWith(RobolectricTestRunner.class)
public class GroupMemberPickersTest {

    @Before
    public void setUp() {
        String[][] people = {{"gm1", "张伟"}, {"gm2", "李娜"}, {"gm3", "😀王强"}};
        Group group = new Group();
        group.groupId = "g1";
        group.groupName = "项目组";
        group.groupType = 2;
        new XTMessageDataHelper(RuntimeEnvironment.getApplication()).update(group);
        for (String[] p : people) {
            PersonDetail person = new PersonDetail();
            person.id = p[0];
            person.name = p[1];
            person.oid = "o" + p[0];
            PersonDao.getInstance().save(person);
            ContentValues row = new ContentValues();
            row.put("groupId", "g1");
            row.put("personId", p[0]);
            MessageDatabase.getDatabase().insert(MessageDatabase.TABLE_PARTICIPANT, null, row);
        }
    }

    private static void tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.group_member_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theGroupPickerHandsItsPicksToTheOpenersCallback() {
        final List<List<PersonDetail>> heard = new ArrayList<>();
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        android.os.Bundle params = new android.os.Bundle();
        params.putString("groupId", "g1");
        params.putInt("maxSelectCount", 2);
        RouterHelper.open(opener, "cloudhub://group_person/select/data/back").withParams(params)
                .setCallback((boolean done, List<PersonDetail> persons) -> {
                    if (done) {
                        heard.add(persons);
                    }
                });
        Intent started = shadowOf(opener).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(DefaultSelectGroupMemberActivity.class, started).setup().get();
        tapRow(picker, 0);
        tapRow(picker, 1);
        tapRow(picker, 2);
        assertEquals("最多只能选择2人", ShadowToast.getTextOfLatestToast());
        Button confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                picker.findViewById(R.id.group_member_bottom)).getConfirmButton();
        assertEquals("确定(2)", confirm.getText().toString());
        confirm.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, heard.size());
        assertEquals("张伟", heard.get(0).get(0).name);
        assertEquals("李娜", heard.get(0).get(1).name);
    }

    @Test
    public void withoutALimitEveryMemberMayBePicked() {
        // selectPersonsInGroup without limitCount opens the picker with 0: no limit
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSelectGroupMemberActivity.class)
                .putExtra("groupId", "g1").putExtra("maxSelectCount", 0);
        Activity picker = Robolectric.buildActivity(DefaultSelectGroupMemberActivity.class, intent).setup().get();
        tapRow(picker, 0);
        tapRow(picker, 1);
        tapRow(picker, 2);
        Button confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                picker.findViewById(R.id.group_member_bottom)).getConfirmButton();
        assertEquals("确定(3)", confirm.getText().toString());
        // a name that begins with an emoji shows the whole emoji as its initial
        RecyclerView list = picker.findViewById(R.id.group_member_list);
        assertEquals("😀", ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(2).itemView).getChildAt(1)).getText().toString());
    }

    @Test
    public void selectAllPicksUpToTheLimitAndItsSecondTapLetsAllGo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSelectGroupMemberActivity.class)
                .putExtra("groupId", "g1").putExtra("maxSelectCount", 2);
        Activity picker = Robolectric.buildActivity(DefaultSelectGroupMemberActivity.class, intent).setup().get();
        Button confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                picker.findViewById(R.id.group_member_bottom)).getConfirmButton();
        picker.findViewById(R.id.group_member_select_all).performClick();
        assertEquals("确定(2)", confirm.getText().toString());
        picker.findViewById(R.id.group_member_select_all).performClick();
        assertEquals("确定", confirm.getText().toString());
    }

    @Test
    public void membersTheDeviceDoesNotKnowYetAreFetchedAndListed() throws Exception {
        server.StubServer.start();
        server.StubServer.clear();
        Group group = new Group();
        group.groupId = "g2";
        group.groupType = 2;
        group.members = java.util.Arrays.asList("gm1", "p4");
        new XTMessageDataHelper(RuntimeEnvironment.getApplication()).update(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSelectGroupMemberActivity.class).putExtra("groupId", "g2");
        Activity picker = Robolectric.buildActivity(DefaultSelectGroupMemberActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.group_member_list);
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("赵敏", PersonDao.getInstance().getPersonById("p4").name);
    }

    @Test
    public void removingInSelectOnlyModeHandsBackTheIdsWithoutAsking() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("gm2");
        ids.add("gm3");
        Intent intent = RemoveGroupMemberActivity.createIntent(RuntimeEnvironment.getApplication(), ids);
        Activity activity = Robolectric.buildActivity(RemoveGroupMemberActivity.class, intent).setup().get();
        tapRow(activity, 1);
        ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout) activity.findViewById(R.id.group_member_bottom))
                .getConfirmButton().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("gm3", shadowOf(activity).getResultIntent().getStringArrayListExtra("personIds").get(0));
    }

    @Test
    public void aPickMadeBesideThePreselectedStaysAfterATurn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultSelectGroupMemberActivity.class).putExtra("groupId", "g1")
                .putStringArrayListExtra("selectedOpenIds", new ArrayList<>(java.util.Collections.singletonList("ogm1")));
        org.robolectric.android.controller.ActivityController<DefaultSelectGroupMemberActivity> controller =
                Robolectric.buildActivity(DefaultSelectGroupMemberActivity.class, intent).setup();
        tapRow(controller.get(), 1);
        Activity turned = controller.recreate().get();
        Button confirm = ((com.dornemex.eas.eclite.ui.widget.BottomSelectedLayout)
                turned.findViewById(R.id.group_member_bottom)).getConfirmButton();
        assertEquals("确定(2)", confirm.getText().toString());
    }
}
