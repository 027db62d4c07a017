package concern;

/**
 * The special-concern list changed.
 */
public class ConcernChangeEvent {
}
