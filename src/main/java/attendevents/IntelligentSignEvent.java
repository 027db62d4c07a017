package attendevents;

/**
 * Posted when the app signed in by itself (type 100: a record was added).
 */
public class IntelligentSignEvent {
    public final int type;

    public IntelligentSignEvent(int type) {
        this.type = type;
    }
}
