package events;

/**
 * A (sticky) order from the server to clear a local cache of this type, given at timestamp.
 */
public class ClearCacheEvent {
    public String type;
    public long timestamp;

    public ClearCacheEvent(String type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
