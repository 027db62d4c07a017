package app.ids5;

/**
 * Layouts of the meeting screens re-exported from R.layout, as MeetingIdRes does for view ids.
 */
public final class MeetingLayoutRes {
    public static final int meeting_msg_banner = R.layout.meeting_msg_banner;
    public static final int meeting_toast = R.layout.meeting_toast;
    public static final int meeting_vs_calling = R.layout.meeting_vs_calling;
}
