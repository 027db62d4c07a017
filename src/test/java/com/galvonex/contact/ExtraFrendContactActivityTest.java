package com.galvonex.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.dao.PersonDao;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExtraFrendContactActivityTest {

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

    private static void saveFriend(String id, String name, int status) {
        PersonDetail p = new PersonDetail();
        p.id = id;
        p.name = name;
        p.defaultPhone = "1380000000" + id.length();
        p.sortLetter = name.substring(0, 1);
        p.status = status;
        PersonDao.getInstance().save(p, true);
    }

    @Test
    public void listsActiveExternalFriendsAndHandsBackTheTappedOne() throws Exception {
        saveFriend("e1", "Anna", 1);
        saveFriend("e22", "Bert", 1);
        saveFriend("e333", "Carl", 0);
        ExtraFrendContactActivity activity = Robolectric.buildActivity(ExtraFrendContactActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_cloudhub_all);
        await(() -> row(list, "Bert") >= 0);
        assertTrue(row(list, "Anna") >= 0);
        assertEquals(-1, row(list, "Carl"));

        list.performItemClick(null, row(list, "Bert"), 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> picked = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("goto_extrafriend_contact_result");
        assertEquals("Bert", ((PersonDetail) picked.get(0)).name);
    }

    @Test
    public void aFilteredListIsShownAgainAfterTheTurn() throws Exception {
        saveFriend("e1", "Anna", 1);
        saveFriend("e22", "Bert", 1);
        ActivityController<ExtraFrendContactActivity> screen = Robolectric.buildActivity(ExtraFrendContactActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_cloudhub_all);
        await(() -> row(list, "Anna") >= 0);
        ((EditText) screen.get().findViewById(R.id.txtSearchedit)).setText("Bert");
        await(() -> row(list, "Anna") < 0);
        screen.recreate();
        ListView turned = screen.get().findViewById(R.id.lv_cloudhub_all);
        await(() -> row(turned, "Bert") >= 0);
        assertTrue(row(turned, "Bert") >= 0);
    }
}
