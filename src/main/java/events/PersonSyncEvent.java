package events;

/** Posted when persons were synced from the server into the local store. */
public class PersonSyncEvent {
}
