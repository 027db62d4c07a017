package attendevent;

/**
 * Posted when the server pushes an attendance change: 100 the user's attendance status, 102 the
 * device bound for check-in.
 */
public class AttendEvent {
    private final int type;
    private long time;
    private boolean attendStatus;

    public AttendEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAttendStatus(boolean attendStatus) {
        this.attendStatus = attendStatus;
    }
}
