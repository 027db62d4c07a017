package groupconvert;

import com.dornemex.eas.eclite.model.Group;

/**
 * The form of a chat that the chat-choosing page lists: the chat itself.
 */
public final class GroupConverter {
    private GroupConverter() {
    }

    public static Group convert(Group group) {
        return group;
    }
}
