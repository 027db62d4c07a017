package ip;

import com.nbg.melvenix.client.R;

/**
 * The push connection's notices, shown when it has to reconnect.
 */
public final class PushStrings {

    public static final int server_restart = R.string.push_server_restart;
    public static final int tips_server = R.string.push_tips_server;
    public static final int data_change = R.string.push_data_change;
    public static final int time_changed = R.string.push_time_changed;

    private PushStrings() {
    }
}
