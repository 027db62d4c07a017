package bridge;

import android.content.Context;
import android.content.Intent;

/**
 * An operation waiting for a broadcast while its light app is open.
 */
public interface BroadcastListener {
    void onReceive(Context context, Intent intent);
}
