package event;

/** Posted when the people of the organisation were completed, so that open lists reload. */
public class InnerPersonsEvent {
}
