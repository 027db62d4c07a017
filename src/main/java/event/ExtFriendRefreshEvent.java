package event;

/** Asks the external friends' lists to load their people again. */
public class ExtFriendRefreshEvent {
}
