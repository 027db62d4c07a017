package time;

/** The clock the app stamps records with. */
public final class TimeManager {
    private static final TimeManager INSTANCE = new TimeManager();

    private TimeManager() {
    }

    public static TimeManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
