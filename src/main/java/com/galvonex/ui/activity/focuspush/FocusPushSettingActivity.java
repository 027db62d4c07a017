/*
 * Hosts the focus-push settings screen and forwards user actions to a presenter that it creates
 * with itself as the view. Taps on each row's label or on its right-hand area go to the presenter.
 * The presenter is answered through the view methods here: opening the work-day or
 * meeting-duration detail page, showing a time picker, or setting row text. The two detail pages
 * are started for a result with request codes 100 and 101, and onActivityResult turns their
 * returned extras into row text. The time picker dialog is kept in a field so it can be handed to
 * the presenter when the activity is destroyed.
 */
package com.galvonex.ui.activity.focuspush;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.nbg.melvenix.client.R;
import com.galvonex.ui.activity.focuspush.data.BaseConfigInfo;
import com.galvonex.ui.activity.focuspush.detail.FocusPushDetailActivity;

import focuspush.FocusPushSettingPresenter;
import focuspush.FocusPushSettingPresenterImpl;
import focuspush.FocusPushSettingView;
import focuspush.FocusPushUtils;

public class FocusPushSettingActivity extends SwipeBackActivity implements FocusPushSettingView, View.OnClickListener,
        FocusPushDialogHelper.TimeSetListener {
    private FocusPushSettingPresenter presenter;
    private TextView tvWorkTimeSet;
    private TextView tvWorkDaySet;
    private TextView tvMeetingDurationSet;
    private View llWorkTimeRight;
    private View llWorkDayRight;
    private View llMeetingRight;
    /**
     * Last dialog returned by showTimePicker; it is null until the picker has been opened, and it
     * is passed to the presenter's release in onDestroy.
     */
    private Dialog timePickerDialog;

    /**
     * Runs after initViews because the presenter gets this activity as its view and loadSettings
     * is called straight away, so the row TextViews must already be assigned.
     */
    private void initPresenter() {
        presenter = new FocusPushSettingPresenterImpl(this);
        presenter.loadSettings();
    }

    private void initViews(View mainView) {
        llMeetingRight = mainView.findViewById(R.id.ll_meeting_right);
        llWorkTimeRight = mainView.findViewById(R.id.ll_work_time_right);
        llWorkDayRight = mainView.findViewById(R.id.ll_work_day_right);

        tvMeetingDurationSet = mainView.findViewById(R.id.tv_meeting_duration_set);
        tvWorkTimeSet = mainView.findViewById(R.id.tv_work_time_set);
        tvWorkDaySet = mainView.findViewById(R.id.tv_work_day_set);

        // The text and the right-hand area of each row share one listener, and onClick maps each
        // pair to a single presenter call.
        tvMeetingDurationSet.setOnClickListener(this);
        tvWorkTimeSet.setOnClickListener(this);
        llMeetingRight.setOnClickListener(this);
        llWorkTimeRight.setOnClickListener(this);
        tvWorkDaySet.setOnClickListener(this);
        llWorkDayRight.setOnClickListener(this);
    }

    @Override
    public void openMeetingDurationPage() {
        Intent intent = new Intent(this, FocusPushDetailActivity.class);
        // Page type 2 goes with request code 101, which is the branch in onActivityResult that
        // reads the chosen duration back.
        intent.putExtra("extra_page_disturb_type", 2);
        startActivityForResult(intent, 101);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTopTitle(R.string.focus_push_setting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page or a result without data leaves the row text unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 100) {
            // The work-day page returns its selection as a string, which FocusPushUtils turns into
            // the displayed text.
            String days = data.getStringExtra("extra_data_def_off_work_days");
            setWorkDayText(FocusPushUtils.getWorkDayText(days));
        } else if (requestCode == 101) {
            BaseConfigInfo selectedItem = data.getParcelableExtra("extra_data_def_meeting_duration");
            setMeetingDurationText(selectedItem.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_meeting_duration_set:
            case R.id.ll_meeting_right:
                presenter.onMeetingDurationClick();
                break;
            case R.id.ll_work_time_right:
            case R.id.tv_work_time_set:
                presenter.onWorkTimeClick();
                break;
            case R.id.tv_work_day_set:
            case R.id.ll_work_day_right:
                presenter.onWorkDayClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mainView = View.inflate(this, R.layout.act_no_disturb_setting, null);
        setContentView(mainView);
        initActionBar(this);
        initViews(mainView);
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Hands over the picker dialog, which is null if it was never shown, before the superclass
        // tears down the activity.
        presenter.release(timePickerDialog);
        super.onDestroy();
    }

    @Override
    public void openWorkDayPage() {
        Intent intent = new Intent(this, FocusPushDetailActivity.class);
        // Page type 1 goes with request code 100, which is the branch in onActivityResult that
        // reads the off-work days.
        intent.putExtra("extra_page_disturb_type", 1);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onTimeSet2(int hourOfDay, int minute, String time) {
        // The label is built from the formatted time string only; hour and minute are not used
        // here.
        String timeLabel = FocusPushUtils.getSettingTip(true, time);
        presenter.saveWorkTime(time, timeLabel);
    }

    @Override
    public void setMeetingDurationText(String meetingDuration) {
        tvMeetingDurationSet.setText(meetingDuration);
    }

    @Override
    public void setWorkTimeText(String workTime) {
        tvWorkTimeSet.setText(workTime);
    }

    @Override
    public void setWorkDayText(String workDay) {
        tvWorkDaySet.setText(workDay);
    }

    @Override
    public void showTimePicker() {
        timePickerDialog = FocusPushDialogHelper.showTimePicker(this, this);
    }
}
