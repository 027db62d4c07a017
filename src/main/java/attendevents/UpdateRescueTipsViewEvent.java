package attendevents;

/**
 * Asks the check-in page to redraw its rescue tips (101) or reload the rescue state (102).
 */
public class UpdateRescueTipsViewEvent {
    private final int type;

    public UpdateRescueTipsViewEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
