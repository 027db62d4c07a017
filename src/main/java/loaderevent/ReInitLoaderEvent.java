package loaderevent;

/**
 * The message list must load its data again.
 */
public class ReInitLoaderEvent {
}
