package events;

/** Posted on the app's bus when a manager's delete button is tapped in a person list's edit mode. */
public class DeleteManagerEvent {
    public final String personId;

    public DeleteManagerEvent(String personId) {
        this.personId = personId;
    }
}
