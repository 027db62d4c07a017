package focuspush;

/**
 * The focus-push settings screen as its presenter drives it.
 */
public interface FocusPushSettingView {
    void openMeetingDurationPage();

    void openWorkDayPage();

    void showTimePicker();

    void setMeetingDurationText(String meetingDuration);

    void setWorkTimeText(String workTime);

    void setWorkDayText(String workDay);
}
