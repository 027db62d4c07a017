package servertime;

/**
 * The server's clock as the device knows it: no server answer tells its time, so the device's.
 */
public final class ServerTimeUtils {
    private static final ServerTimeUtils INSTANCE = new ServerTimeUtils();

    public static ServerTimeUtils getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
