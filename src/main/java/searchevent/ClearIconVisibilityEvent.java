package searchevent;

/** The search box's clear icon should show or hide. */
public class ClearIconVisibilityEvent {
    public final boolean visible;

    public ClearIconVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
