package todonotice;

import com.galvonex.todonoticenew.data.TodoNotice;

/**
 * The to-do notice shown above the message list changed.
 */
public class TodoNoticeChangedEvent {
    private final TodoNotice notice;

    public TodoNoticeChangedEvent(TodoNotice notice) {
        this.notice = notice;
    }

    public TodoNotice getNotice() {
        return notice;
    }
}
