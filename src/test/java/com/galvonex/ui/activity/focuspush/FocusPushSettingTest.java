package com.galvonex.ui.activity.focuspush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;
import com.galvonex.ui.activity.focuspush.detail.FocusPushDetailActivity;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import focuspush.FocusPushPrefs;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class FocusPushSettingTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        FocusPushPrefs.clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView rows(Activity detail) {
        RecyclerView rows = detail.findViewById(R.id.rv_select_workdays);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        return rows;
    }

    @Test
    public void workDaysPickedOnTheDetailPageShowOnTheSettings() {
        ActivityController<FocusPushSettingActivity> controller = Robolectric.buildActivity(FocusPushSettingActivity.class).setup();
        FocusPushSettingActivity settings = controller.get();
        TextView workDays = settings.findViewById(R.id.tv_work_day_set);
        assertEquals("未设置", workDays.getText().toString());

        settings.findViewById(R.id.ll_work_day_right).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(FocusPushDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);

        ActivityController<FocusPushDetailActivity> picking = Robolectric.buildActivity(FocusPushDetailActivity.class, opened.intent).setup();
        Activity detail = picking.get();
        RecyclerView rows = rows(detail);
        assertEquals(7, rows.getAdapter().getItemCount());
        TextView confirm = ((TitleBar) detail.findViewById(R.id.titlebar)).getTopRightBtn();
        // a day picked and dropped again leaves nothing to confirm
        rows.getChildAt(0).performClick();
        rows.getChildAt(0).performClick();
        assertFalse(confirm.isEnabled());
        rows.getChildAt(2).performClick();
        rows(detail).getChildAt(0).performClick();
        // the device turns: the days picked stay
        android.content.res.Configuration turned = new android.content.res.Configuration(detail.getResources().getConfiguration());
        turned.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        detail = picking.configurationChange(turned).get();
        ((TitleBar) detail.findViewById(R.id.titlebar)).getTopRightBtn().performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertTrue(FocusPushPrefs.isScheduled());

        Intent result = shadowOf(detail).getResultIntent();
        shadowOf(settings).receiveResult(opened.intent, shadowOf(detail).getResultCode(), result);
        assertEquals("周一、周三", workDays.getText().toString());
        // kept: the settings opened again show them
        TextView again = Robolectric.buildActivity(FocusPushSettingActivity.class).setup().get().findViewById(R.id.tv_work_day_set);
        assertEquals("周一、周三", again.getText().toString());
    }

    @Test
    public void meetingDurationIsKeptAtOnceAndLeavingAsksTheServer() throws Exception {
        Intent meeting = new Intent(MelvenixApplication.getAppContext(), FocusPushDetailActivity.class)
                .putExtra("extra_page_disturb_type", 2);
        Activity detail = Robolectric.buildActivity(FocusPushDetailActivity.class, meeting).setup().get();
        rows(detail).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        BaseConfigInfo chosen = shadowOf(detail).getResultIntent().getParcelableExtra("extra_data_def_meeting_duration");
        assertEquals("1小时", chosen.getTitle());

        // the state page of a meeting, then leaving focus push
        Activity state = Robolectric.buildActivity(FocusPushDetailActivity.class).setup().get();
        assertEquals("会议中，专注模式已开启", ((TextView) state.findViewById(R.id.tv_focus_push_open)).getText().toString());
        assertEquals("将在 1小时 后自动关闭", ((TextView) state.findViewById(R.id.tv_focus_push_close_tip)).getText().toString());
        state.findViewById(R.id.tv_exit_focus_push).performClick();
        await(state::isFinishing);
        assertEquals("none", StubServer.table("focuspush").get("state").getString("state"));
        assertEquals("未设置", meetingDurationShown());
    }

    @Test
    public void theHomeDialogLeadsToTheSettingsAndNoneShowsOverAClosingScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] opened = {false};
        com.galvonex.ui.activity.focuspush.dialog.FocusPushDialog dialog = FocusPushDialogs.show(home, () -> opened[0] = true);
        assertTrue(dialog.isShowing());
        assertEquals("专注模式未开启", ((TextView) dialog.findViewById(R.id.focus_push_state)).getText().toString());
        dialog.findViewById(R.id.focus_push_setting).performClick();
        assertTrue(opened[0]);
        assertFalse(dialog.isShowing());

        home.finish();
        assertEquals(null, FocusPushDialogs.show(home, () -> opened[0] = false));
        assertTrue(opened[0]);
    }

    /** A second user on the device after the first: the quiet hours shown are his own. */
    @Test
    public void theMeetingDurationSetIsTheSignedInUsersOwn() {
        signIn("u1");
        Intent meeting = new Intent(MelvenixApplication.getAppContext(), FocusPushDetailActivity.class)
                .putExtra("extra_page_disturb_type", 2);
        rows(Robolectric.buildActivity(FocusPushDetailActivity.class, meeting).setup().get()).getChildAt(1).performClick();
        signIn("u2");
        assertFalse(FocusPushPrefs.isScheduled());
        assertEquals("未设置", meetingDurationShown());
        signIn("u1");
        assertEquals("1小时", meetingDurationShown());
    }

    private static void signIn(String id) {
        com.dornemex.eas.eclite.model.Me me = new com.dornemex.eas.eclite.model.Me();
        me.id = id;
        com.dornemex.eas.eclite.model.Me.put(me);
    }

    private static String meetingDurationShown() {
        return ((TextView) Robolectric.buildActivity(FocusPushSettingActivity.class).setup().get()
                .findViewById(R.id.tv_meeting_duration_set)).getText().toString();
    }
}
