package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.dornemex.eas.eclite.model.Me;
import com.galvonex.ui.common.CommonListItem;
import com.galvonex.ui.view.cn.qqtheme.framework.lunarcalendar.DialogGLC;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.ui.view.TitleBar;
import com.nbg.melvenix.client.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.StubServer;
import store.LoginDataStore;

/** The me page's birthday: picked on the birthday page, saved on the server, shown on the me page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MelvenixApplication.class)
public class SetBirthdayTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.clear();
        Me me = new Me();
        me.id = "u1";
        me.userId = "u1";
        me.name = "张三";
        Me.put(me);
        LoginDataStore.getInstance().setUserId("u1");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String row(Activity page, int id) {
        return ((CommonListItem) page.findViewById(id)).getSingleHolder().getRightText();
    }

    /** The home, at its me tab. */
    private static HomeMainFragmentActivity mePage() {
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        HomeScreenTest.tapTab(home, 3);
        return home;
    }

    @Test
    public void aBirthdaySetInTheProfileOrOnAnotherDeviceShowsOnTheMePage() throws Exception {
        StubServer.table("persons").put("u1", new JSONObject().put("id", "u1").put("name", "张三"));
        StubServer.table("birthdays").put("u1", new JSONObject().put("birthday", "1990-5-20").put("isLunar", true));
        HomeMainFragmentActivity home = mePage();
        TextView shown = home.findViewById(R.id.me_birthday);
        waitFor(() -> "1990-5-20".equals(shown.getText().toString()));
        home.findViewById(R.id.me_birthday_row).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("1990-5-20", open.getStringExtra("extra_birthday"));
        assertTrue(open.getBooleanExtra("extra_islunar", false));
    }

    @Test
    public void birthdayPickedOnItsPageIsSavedAndShownOnTheMePage() throws Exception {
        HomeMainFragmentActivity home = mePage();
        home.findViewById(R.id.me_birthday_row).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SetBirthdayActivity.class.getName(), open.getComponent().getClassName());

        SetBirthdayActivity page = Robolectric.buildActivity(SetBirthdayActivity.class, open).setup().get();
        assertEquals("未设置", row(page, R.id.layout_gregorian_birthday));
        page.findViewById(R.id.layout_gregorian_birthday).performClick();
        DialogGLC dialog = (DialogGLC) ShadowDialog.getLatestDialog();
        dialog.getCalendarView().setPicked(2024, 2, 10);
        dialog.findViewById(R.id.dialog_glc_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2024年2月10日", row(page, R.id.layout_gregorian_birthday));
        assertEquals("甲辰年正月初一", row(page, R.id.layout_lunar_birthday));
        page.findViewById(R.id.ll_lunar).performClick();
        ((TitleBar) page.findViewById(R.id.titlebar)).getTopRightBtn().performClick();
        assertTrue(page.isFinishing());
        Intent answer = shadowOf(page).getResultIntent();
        assertEquals("2024-2-10", answer.getStringExtra("extra_birthday"));
        assertTrue(answer.getBooleanExtra("extra_islunar", false));

        shadowOf(home).receiveResult(open, shadowOf(page).getResultCode(), answer);
        TextView shown = home.findViewById(R.id.me_birthday);
        waitFor(() -> "2024-2-10".equals(shown.getText().toString()));
        assertTrue(StubServer.table("birthdays").get("u1").getBoolean("isLunar"));
        // opened again, the page shows the lunar day chosen
        home.findViewById(R.id.me_birthday_row).performClick();
        assertTrue(shadowOf(home).getNextStartedActivityForResult().intent.getBooleanExtra("extra_islunar", false));
    }

    @Test
    public void savingWithoutABirthdayAnswersNothing() {
        SetBirthdayActivity page = Robolectric.buildActivity(SetBirthdayActivity.class).setup().get();
        ((TitleBar) page.findViewById(R.id.titlebar)).getTopRightBtn().performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void aLunarDayIsPickedAndReadBackAsItsGregorianDay() {
        Intent intent = new Intent().putExtra("extra_birthday", "1990-3-7").putExtra("extra_islunar", true);
        SetBirthdayActivity page = Robolectric.buildActivity(SetBirthdayActivity.class, intent).setup().get();
        assertEquals("1990年3月7日", row(page, R.id.layout_gregorian_birthday));
        page.findViewById(R.id.layout_lunar_birthday).performClick();
        DialogGLC dialog = (DialogGLC) ShadowDialog.getLatestDialog();
        // 2023 has a leap second month; the wheels pick the common one: 二月初一 is 20 February
        dialog.getCalendarView().setPicked(2023, 2, 1);
        dialog.findViewById(R.id.dialog_glc_confirm).performClick();
        assertEquals("2023年2月20日", row(page, R.id.layout_gregorian_birthday));
        assertEquals("癸卯年二月初一", row(page, R.id.layout_lunar_birthday));
        // a day of the leap month itself is named as such
        page = Robolectric.buildActivity(SetBirthdayActivity.class, new Intent().putExtra("extra_birthday", "2023-3-22")).setup().get();
        assertEquals("癸卯年闰二月初一", row(page, R.id.layout_lunar_birthday));
        // the lunar picker opened on that day and confirmed keeps it in the leap month
        page.findViewById(R.id.layout_lunar_birthday).performClick();
        ((DialogGLC) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_glc_confirm).performClick();
        assertEquals("2023年3月22日", row(page, R.id.layout_gregorian_birthday));
        // the first month of 2023 has 29 days: its day wheel offers no 三十 (the next month's 初一)
        page = Robolectric.buildActivity(SetBirthdayActivity.class, new Intent().putExtra("extra_birthday", "2023-2-10")).setup().get();
        page.findViewById(R.id.layout_lunar_birthday).performClick();
        DialogGLC first = (DialogGLC) ShadowDialog.getLatestDialog();
        assertEquals(29, ((android.widget.NumberPicker) ((android.view.ViewGroup) first.getCalendarView().getChildAt(0)).getChildAt(2)).getMaxValue());
    }

    @Test
    public void theJobAndBirthdayPagesShowTheirOwnTitleBarAlone() {
        for (Class<? extends androidx.appcompat.app.AppCompatActivity> page
                : java.util.Arrays.asList(SetBirthdayActivity.class, SetMyJobActivity.class)) {
            androidx.appcompat.app.ActionBar bar = Robolectric.buildActivity(page).setup().get().getSupportActionBar();
            assertTrue(bar == null || !bar.isShowing());
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLongJobLeavesItsRowsLabelInView() {
        Me me = Me.get();
        me.jobTitle = "高级首席技术架构师兼研发中心总监兼产品委员会副主任委员";
        Me.put(me);
        android.view.ViewGroup row = mePage().findViewById(R.id.me_job_row);
        row.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 240, row.getLayoutParams().height);
        assertEquals(me.jobTitle, ((TextView) row.findViewById(R.id.me_job)).getText().toString());
        assertTrue(row.getChildAt(0).getWidth() > 0);
    }

    @Test
    public void aBirthdayTheServerRefusesIsNotKept() throws Exception {
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        home.getSupportFragmentManager().beginTransaction().add(me, "me-test").commitNow();
        me.onActivityResult(profile.ProfileController.REQUEST_BIRTHDAY, Activity.RESULT_OK,
                new Intent().putExtra("extra_birthday", "some day"));
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, StubServer.table("birthdays").size());
        assertEquals("", profile.ProfileController.getBirthday(home));
    }
}
