package focuspush;

import android.app.Dialog;

/**
 * Loads and saves the focus-push settings for the settings screen.
 */
public interface FocusPushSettingPresenter {
    void loadSettings();

    void onMeetingDurationClick();

    void onWorkTimeClick();

    void onWorkDayClick();

    void saveWorkTime(String time, String timeLabel);

    void release(Dialog dialog);
}
