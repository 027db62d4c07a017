package focuspush;

import android.text.TextUtils;

import com.melvenix.android.config.MelvenixApplication;
import com.nbg.melvenix.client.R;

/**
 * Texts of the focus-push (quiet hours) settings: times as HH:mm, work days as their names
 * (days are kept as digits, 1 for Monday to 7 for Sunday, e.g. "135").
 */
public final class FocusPushUtils {
    private FocusPushUtils() {
    }

    public static String formatTime(int hour, int minute) {
        return String.format(java.util.Locale.US, "%02d:%02d", hour, minute);
    }

    public static String getWorkDayText(String days) {
        String[] names = MelvenixApplication.getAppContext().getResources().getStringArray(R.array.focus_push_week_days);
        StringBuilder text = new StringBuilder();
        for (int i = 0; days != null && i < days.length(); i++) {
            int day = days.charAt(i) - '1';
            if (day >= 0 && day < names.length) {
                text.append(text.length() == 0 ? "" : "、").append(names[day]);
            }
        }
        return text.length() == 0 ? MelvenixApplication.getAppContext().getString(R.string.focus_push_unset) : text.toString();
    }

    /** The label of a saved setting: the off-work time (isTime) or the work days. */
    public static String getSettingTip(boolean isTime, String value) {
        return isTime ? MelvenixApplication.getAppContext().getString(R.string.focus_push_tip_time, value)
                : MelvenixApplication.getAppContext().getString(R.string.focus_push_tip_days, getWorkDayText(value));
    }

    /** What ends the quiet hours now: the meeting's duration in a meeting, else the off-work time. */
    public static String getCloseTipValue() {
        String value = "meeting".equals(FocusPushPrefs.getValue("mode"))
                ? FocusPushPrefs.getValue("meeting_duration") : FocusPushPrefs.getValue("work_time");
        return TextUtils.isEmpty(value) ? MelvenixApplication.getAppContext().getString(R.string.focus_push_unset) : value;
    }
}
