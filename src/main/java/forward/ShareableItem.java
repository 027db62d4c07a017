package forward;

/** Something a message can be forwarded to (a group). */
public interface ShareableItem {
}
