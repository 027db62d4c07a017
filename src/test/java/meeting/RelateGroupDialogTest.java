package meeting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.meeting.RelateGroupResult;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;
import com.zennoria.meeting.call.ui.social.RelateGroupErrorDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class RelateGroupDialogTest {

    private static Dialog show(int successCount, int failed) {
        return show(Robolectric.setupActivity(FragmentActivity.class), successCount, failed);
    }

    private static Dialog show(FragmentActivity activity, int successCount, int failed) {
        List<PersonDetail> people = new ArrayList<>();
        for (int i = 0; i < failed; i++) {
            PersonDetail person = new PersonDetail();
            person.name = "person " + i;
            people.add(person);
        }
        RelateGroupErrorDialogFragment dialog =
                RelateGroupErrorDialogFragment.Companion.newInstance(new RelateGroupResult(successCount, people));
        dialog.show(activity.getSupportFragmentManager(), "relate");
        shadowOf(getMainLooper()).idle();
        return dialog.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void partialSuccessListsTheFailedPeopleWithTheCount() {
        Dialog dialog = show(3, 2);
        assertEquals("部分成员关联成功", text(dialog, R.id.meeting_dialog_link_group_title));
        assertEquals("已成功关联3人，以下成员关联失败", text(dialog, R.id.meeting_dialog_link_group_tip));
        RecyclerView list = dialog.findViewById(R.id.meeting_dialog_link_group_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        float density = list.getResources().getDisplayMetrics().density;
        // two rows, one divider and the 4dp extra
        assertEquals((int) ((56 * 2 + 1 + 4) * density), list.getLayoutParams().height);

        dialog.findViewById(R.id.meeting_dialog_link_group_known).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTurnedDeviceShowsTheSameCountAndList() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        show(screen.get(), 3, 2);
        screen.recreate();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ((RelateGroupErrorDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("relate")).getDialog();
        assertEquals("已成功关联3人，以下成员关联失败", text(dialog, R.id.meeting_dialog_link_group_tip));
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.meeting_dialog_link_group_rv)).getAdapter().getItemCount());
    }

    @Test
    public void noSuccessShowsTheErrorAndCapsTheListAtFourRows() {
        Dialog dialog = show(0, 6);
        assertEquals("关联群组失败", text(dialog, R.id.meeting_dialog_link_group_title));
        assertEquals("以下成员未能关联到群组", text(dialog, R.id.meeting_dialog_link_group_tip));
        RecyclerView list = dialog.findViewById(R.id.meeting_dialog_link_group_rv);
        float density = list.getResources().getDisplayMetrics().density;
        assertEquals((int) ((56 * 4 + 3) * density), list.getLayoutParams().height);
    }
}
