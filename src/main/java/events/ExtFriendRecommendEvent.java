package events;

/**
 * Posted when the outside-friend recommendations were looked at, so that their counts are shown again.
 */
public class ExtFriendRecommendEvent {
}
