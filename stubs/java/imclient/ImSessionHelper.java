package imclient;

import android.util.Log;

import session.SessionInfo;

/**
 * Stand-in for the messaging (IM) connection, a host service that can't run here: reconnect only
 * notes in the log for whom the connection would be opened again.
 */
public final class ImSessionHelper {

    private static final ImSessionHelper INSTANCE = new ImSessionHelper();

    private ImSessionHelper() {
    }

    public static ImSessionHelper get() {
        return INSTANCE;
    }

    public void reconnect() {
        Log.i("ImSessionHelper", "reconnect for " + SessionInfo.getCurrentId());
    }
}
