package com.galvonex.contact.commperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;
import com.nbg.melvenix.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ObjectHolder;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonPersonListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PersonDetail person(String id, String name) {
        PersonDetail person = new PersonDetail();
        person.id = id;
        person.name = name;
        return person;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSelectedListIsNamedFromTheServerSearchedAndTrimmed() throws Exception {
        // p3 comes without a name: the list waits until the server has named it
        PersonDao.getInstance().save(person("p2", "李娜"));
        List<PersonDetail> chosen = new ArrayList<>();
        chosen.add(person("p2", "李娜"));
        chosen.add(person("p3", ""));
        ObjectHolder.getInstance().setValue(chosen);
        Intent intent = new Intent().putExtra("intent_commonperson_list_type", 2)
                .putExtra("intent_is_select_model", true).putExtra("intent_is_showme", true);
        Activity activity = Robolectric.buildActivity(CommonPersonListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.contact_common_persons_lv);
        waitFor(() -> list.getCount() == 2);
        assertEquals(2, list.getCount());
        assertEquals("王强", ((PersonDetail) list.getAdapter().getItem(1)).name);

        EditText search = activity.findViewById(R.id.txtSearchedit);
        search.setText("王");
        assertEquals(1, list.getCount());
        search.setText("不存在");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_data).getVisibility());
        search.setText("");

        // a tap lets the person go; confirm hands the rest back
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TextView confirm = activity.findViewById(R.id.confirm_btn);
        confirm.performClick();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("intent_is_confirm_to_end", false));
        List<PersonDetail> back = (List<PersonDetail>) ObjectHolder.getInstance().getValue();
        assertEquals(1, back.size());
        assertEquals("王强", back.get(0).name);
    }

    @Test
    public void atTheLimitATickedPersonIsLetGo() throws Exception {
        PersonDao.getInstance().save(person("p2", "李娜"));
        PersonDao.getInstance().save(person("p3", "王强"));
        List<PersonDetail> chosen = new ArrayList<>();
        chosen.add(person("p2", "李娜"));
        chosen.add(person("p3", "王强"));
        ObjectHolder.getInstance().setValue(chosen);
        Intent intent = new Intent().putExtra("intent_commonperson_list_type", 2)
                .putExtra("intent_is_select_model", true).putExtra("intent_maxselect_person_count", 2);
        Activity activity = Robolectric.buildActivity(CommonPersonListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.contact_common_persons_lv);
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("确定(1)", ((TextView) activity.findViewById(R.id.confirm_btn)).getText().toString());
    }

    @Test
    public void selectAllKeepsThoseAlreadyTicked() throws Exception {
        PersonDao.getInstance().save(person("p2", "李娜"));
        PersonDao.getInstance().save(person("p3", "王强"));
        List<PersonDetail> chosen = new ArrayList<>();
        chosen.add(person("p2", "李娜"));
        chosen.add(person("p3", "王强"));
        ObjectHolder.getInstance().setValue(chosen);
        Intent intent = new Intent().putExtra("intent_commonperson_list_type", 2).putExtra("intent_is_select_model", true);
        Activity activity = Robolectric.buildActivity(CommonPersonListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.contact_common_persons_lv);
        waitFor(() -> list.getCount() == 2);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        activity.findViewById(R.id.iv_selectAll).performClick();
        assertEquals("确定(2)", ((TextView) activity.findViewById(R.id.confirm_btn)).getText().toString());
    }
}
