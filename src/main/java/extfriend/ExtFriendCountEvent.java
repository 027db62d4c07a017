package extfriend;

/**
 * The count of outside-friend requests changed.
 */
public class ExtFriendCountEvent {
}
