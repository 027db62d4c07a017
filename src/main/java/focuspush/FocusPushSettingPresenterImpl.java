package focuspush;

import android.app.Dialog;
import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

/**
 * Shows the saved settings (work time, work days, meeting duration), opens the page or picker of
 * each, and keeps a picked off-work time, which puts focus push on a schedule.
 */
public class FocusPushSettingPresenterImpl implements FocusPushSettingPresenter {
    private final FocusPushSettingView view;

    public FocusPushSettingPresenterImpl(FocusPushSettingView view) {
        this.view = view;
    }

    @Override
    public void loadSettings() {
        String timeLabel = FocusPushPrefs.getValue("work_time_label");
        String duration = FocusPushPrefs.getValue("meeting_duration");
        String unset = MelvenixApplication.getAppContext().getString(R.string.focus_push_unset);
        view.setWorkTimeText(TextUtils.isEmpty(timeLabel) ? unset : timeLabel);
        view.setWorkDayText(FocusPushUtils.getWorkDayText(FocusPushPrefs.getValue("work_days")));
        view.setMeetingDurationText(TextUtils.isEmpty(duration) ? unset : duration);
    }

    @Override
    public void onMeetingDurationClick() {
        view.openMeetingDurationPage();
    }

    @Override
    public void onWorkTimeClick() {
        view.showTimePicker();
    }

    @Override
    public void onWorkDayClick() {
        view.openWorkDayPage();
    }

    @Override
    public void saveWorkTime(String time, String timeLabel) {
        FocusPushPrefs.setValue("work_time", time);
        FocusPushPrefs.setValue("work_time_label", timeLabel);
        FocusPushPrefs.setValue("mode", "work");
        FocusPushPrefs.setScheduled(true);
        view.setWorkTimeText(timeLabel);
    }

    @Override
    public void release(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
