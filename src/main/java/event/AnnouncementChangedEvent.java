package event;

/**
 * Posted when a group's announcements change (one was published or deleted).
 */
public class AnnouncementChangedEvent {
}
