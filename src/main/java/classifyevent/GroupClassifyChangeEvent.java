package classifyevent;

/**
 * A chat's classification changed; changed tells whether the list must be rebuilt.
 */
public class GroupClassifyChangeEvent {
    public boolean changed;

    public GroupClassifyChangeEvent(boolean changed) {
        this.changed = changed;
    }
}
