package appevents;

/**
 * The unread counts changed: the home screen's badges refresh (it listens to UnreadCountEvent).
 */
public class UnreadChangedEvent extends events.UnreadCountEvent {
}
