package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CloudHubContactActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        StubServer.table("persons").put("p8", new JSONObject().put("id", "p8").put("name", "孙悦").put("defaultPhone", "13800000008").put("sortLetter", "S"));
        StubServer.table("persons").put("p9", new JSONObject().put("id", "p9").put("name", "周杰").put("defaultPhone", "13800000009").put("sortLetter", "Z").put("isHidePhone", 1)); // as 隐藏手机号 (hidePhone) keeps it
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof PersonDetail && name.equals(((PersonDetail) item).name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void picksAColleaguesPhoneUnlessItIsHidden() throws Exception {
        // an outside friend, kept on the device as the outside friends list keeps its friends, is no colleague
        PersonDetail friend = new PersonDetail();
        friend.id = "13900000007";
        friend.name = "刘洋";
        friend.defaultPhone = "13900000007";
        friend.status = 3;
        com.melvenix.android.dao.PersonDao.getInstance().savePersons(java.util.Collections.singletonList(friend), true);
        CloudHubContactActivity activity = Robolectric.buildActivity(CloudHubContactActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_cloudhub_all);
        await(() -> row(list, "孙悦") >= 0);
        assertEquals(-1, row(list, "刘洋"));
        // a colleague of the directory is filed under the initial of his name, not under "#"
        assertEquals("W", ((PersonDetail) list.getItemAtPosition(row(list, "王强"))).sortLetter);

        // 周杰 hid his phone (隐藏手机号): his row shows no number, and picking it is refused
        android.view.View hidden = list.getAdapter().getView(row(list, "周杰"), null, list);
        assertFalse(((android.widget.TextView) ((android.view.ViewGroup) hidden).getChildAt(1)).getText().toString().contains("13800000009"));
        list.performItemClick(null, row(list, "周杰"), 0);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.contact_cloudhub_empty_hide_phone_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        list.performItemClick(null, row(list, "孙悦"), 0);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("select_cloudhub_contact_result");
        assertEquals("13800000008", ((PersonDetail) picked.get(0)).defaultPhone);
    }

    @Test
    @Config(shadows = ResultAtFinish.class)
    public void backInSelectModeHandsTheSelectionBackUnconfirmed() {
        Intent open = new Intent().putExtra("intent_is_selected_model", true);
        CloudHubContactActivity activity = Robolectric.buildActivity(CloudHubContactActivity.class, open).setup().get();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("intent_is_confirm_to_end", true));
    }

    @Test
    public void findsColleaguesByThePinyinOfTheirNames() throws Exception {
        CloudHubContactActivity activity = Robolectric.buildActivity(CloudHubContactActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_cloudhub_all);
        await(() -> row(list, "孙悦") >= 0);
        activity.searchEdit.setText("li");
        await(() -> row(list, "李娜") >= 0 && row(list, "王强") < 0);
        assertEquals(-1, row(list, "王强"));
        assertFalse(row(list, "李娜") < 0);
    }

    @Test
    public void aNameBeginningWithADigitIsListedLastUnderHash() throws Exception {
        StubServer.table("persons").put("q3", new JSONObject().put("id", "q3").put("name", "3号").put("defaultPhone", "13900000003"));
        CloudHubContactActivity activity = Robolectric.buildActivity(CloudHubContactActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_cloudhub_all);
        await(() -> row(list, "3号") >= 0);
        assertEquals(list.getCount() - 1, row(list, "3号"));
        Object[] letters = activity.personAdapter.getSections();
        assertEquals("#", letters[letters.length - 1]);
    }
}
