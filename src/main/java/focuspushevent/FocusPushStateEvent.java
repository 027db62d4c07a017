package focuspushevent;

/**
 * Focus push (quiet hours) was turned on or off.
 */
public class FocusPushStateEvent {
    public final boolean enabled;

    public FocusPushStateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
