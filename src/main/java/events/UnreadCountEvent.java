package events;

/**
 * Asks the home screen to refresh its tab badges; index and count (when not -1) set one tab's
 * badge as well.
 */
public class UnreadCountEvent {
    public int index = -1;
    public long count = -1;

    public UnreadCountEvent() {
    }

    public UnreadCountEvent(int index, long count) {
        this.index = index;
        this.count = count;
    }
}
