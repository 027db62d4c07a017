package event;

/** Asks the file preview to redraw its action button (a download was recorded elsewhere). */
public class ActionBtnUpdateEvent {
}
