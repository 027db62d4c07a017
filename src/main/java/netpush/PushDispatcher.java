package netpush;

import com.dornemex.eas.eclite.support.net.NetResponse;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each pushed answer to the listeners of its type.
 */
public final class PushDispatcher {
    private static final CopyOnWriteArrayList<PushListener> LISTENERS = new CopyOnWriteArrayList<>();

    private PushDispatcher() {
    }

    public static void register(PushListener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(PushListener listener) {
        LISTENERS.remove(listener);
    }

    public static void dispatch(int type, NetResponse response) {
        for (PushListener listener : LISTENERS) {
            if (listener.getType() == type) {
                listener.onResponse(response);
            }
        }
    }
}
