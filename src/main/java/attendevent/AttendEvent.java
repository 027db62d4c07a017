package attendevent;

import attendevents.IntelligentSignEvent;

/**
 * Posted when the server pushes an attendance change: 100 the user's attendance status (a record
 * was added: the check-in page, which listens for intelligent sign events, reloads), 102 the
 * device bound for check-in.
 */
public class AttendEvent extends IntelligentSignEvent {
    private long time;
    private boolean attendStatus;

    public AttendEvent(int type) {
        super(type);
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
