/*
 * Stand-in for the app's instant-message connection (a push/IM host that can't be had here): it
 * only keeps whether a connection was asked for.
 */
package message;

public final class MessageManager {
    private static final MessageManager INSTANCE = new MessageManager();
    private volatile boolean connected;

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connected = true;
    }
}
