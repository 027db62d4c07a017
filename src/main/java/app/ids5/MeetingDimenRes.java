package app.ids5;

/**
 * Dimensions of the meeting screens re-exported from R.dimen, as MeetingIdRes does for view ids.
 */
public final class MeetingDimenRes {
    public static final int meeting_common_toast_margin_bottom = R.dimen.meeting_common_toast_margin_bottom;
    public static final int meeting_common_toast_margin_bottom_phone = R.dimen.meeting_common_toast_margin_bottom_phone;
    public static final int meeting_dp_4 = R.dimen.meeting_dp_4;
    public static final int meeting_dp_6 = R.dimen.meeting_dp_6;
    public static final int meeting_dp_36 = R.dimen.meeting_dp_36;
}
