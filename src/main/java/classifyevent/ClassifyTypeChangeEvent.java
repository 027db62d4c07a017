package classifyevent;

/**
 * The kind of message-list classification changed.
 */
public class ClassifyTypeChangeEvent {
}
