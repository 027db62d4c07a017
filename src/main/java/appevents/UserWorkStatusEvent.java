package appevents;

/**
 * A person's work status changed.
 */
public class UserWorkStatusEvent {
}
