package uo;

/**
 * Posted on the app's bus (EventBusHolder) when people asked for by id have been fetched and stored
 * in PersonDao, so that screens waiting on their names can read them again.
 */
public class PersonSyncEvent {
}
