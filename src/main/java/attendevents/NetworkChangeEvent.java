package attendevents;

/**
 * Posted when the network comes or goes.
 */
public class NetworkChangeEvent {
    public final boolean connected;

    public NetworkChangeEvent(boolean connected) {
        this.connected = connected;
    }
}
