package jsmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import bridge.BroadcastListener;

/**
 * Hands the share results broadcast to the light-app screen on to the operations registered
 * for them; the screen registers it while it lives.
 */
public class JsBroadcastModel extends BroadcastReceiver {
    public static final String ACTION_SHARE_RESULT = "com.galvonex.share.invitejoingroup";

    private final List<BroadcastListener> listeners = new ArrayList<>();

    public static IntentFilter filter() {
        return new IntentFilter(ACTION_SHARE_RESULT);
    }

    public void register(BroadcastListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(BroadcastListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // a copy, since a listener unregisters itself while it hears
        for (BroadcastListener listener : new ArrayList<>(listeners)) {
            listener.onReceive(context, intent);
        }
    }
}
