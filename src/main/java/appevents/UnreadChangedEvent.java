package appevents;

/**
 * The unread counts changed.
 */
public class UnreadChangedEvent {
}
