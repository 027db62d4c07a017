package classifyevent;

import com.dornemex.eas.eclite.model.Group;

/**
 * Asks the message list to act on a chat (action 5: mark it read).
 */
public class MarkGroupAsReadEvent {
    public int actionType;
    public Group group;

    public MarkGroupAsReadEvent(int actionType, Group group) {
        this.actionType = actionType;
        this.group = group;
    }
}
