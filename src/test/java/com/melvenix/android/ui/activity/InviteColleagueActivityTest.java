package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.model.Me;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.nbg.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.ObjectHolder;

@RunWith(RobolectricTestRunner.class)
public class InviteColleagueActivityTest {

    @Test
    public void aDepartmentGetsThePersonAddedByPhone() {
        Me me = new Me();
        me.isAdmin = true;
        Me.put(me);
        ObjectHolder.getInstance().clear(); // a caller's hand-off left by another test
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteColleagueActivity.class)
                .putExtra("IS_FROM_DEPT_ADD_PEOPLE", true);
        Activity activity = Robolectric.buildActivity(InviteColleagueActivity.class, intent).setup().get();
        activity.findViewById(R.id.invite_item_mobile).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(asked.getBooleanExtra("IS_FROM_DEPT_ADD_PEOPLE", false));

        PersonDetail added = new PersonDetail();
        added.name = "周八";
        added.defaultPhone = "13800000031";
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("intent_selected_from", added).putExtra("Finish", true));
        activity.findViewById(R.id.confirm_btn).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> picked = (List<?>) ObjectHolder.getInstance().getValue();
        assertEquals("周八", ((PersonDetail) picked.get(0)).name);
    }
}
