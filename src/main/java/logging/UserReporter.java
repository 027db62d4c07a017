package logging;

import android.util.Log;

/**
 * Writes to the log whom the following log lines are about.
 */
public final class UserReporter {
    private static final UserReporter INSTANCE = new UserReporter();

    public static UserReporter getInstance() {
        return INSTANCE;
    }

    public void report(String userId, String eid, String config) {
        Log.i("UserReporter", "user=" + userId + " eid=" + eid + " config=" + config);
    }
}
