package event;

/** Whether a public account that the user manages has unread user messages. */
public class PublicAccountUnreadEvent {
    public final boolean unread;

    public PublicAccountUnreadEvent(boolean unread) {
        this.unread = unread;
    }
}
