package servertime;

/**
 * The server's clock as the device estimates it: the device time shifted by the difference last
 * learned from a server answer.
 */
public final class ServerTimeUtils {
    private static final ServerTimeUtils INSTANCE = new ServerTimeUtils();
    private volatile long offset;

    public static ServerTimeUtils getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    /** Records a time the server reported. */
    public void setServerTime(long serverTime) {
        offset = serverTime - System.currentTimeMillis();
    }
}
