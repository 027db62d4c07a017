package searchevent;

/** A search found nothing and the user asks to tell us so. */
public class ShowFeedbackPopEvent {
}
