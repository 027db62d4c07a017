package callback;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listener.ActivityResultListener;

/**
 * Hands the light-app screen's activity results on to the operations waiting for them. An
 * operation stops listening once it has heard a result and its call is answered (an answer sent
 * before, such as a chat opened for result, still lets it hear that screen's return).
 */
public class BridgeCallback {
    private final List<ActivityResultListener> listeners = new ArrayList<>();
    private final Set<ActivityResultListener> heard = new HashSet<>();
    private final Set<ActivityResultListener> answered = new HashSet<>();

    public synchronized void addListener(ActivityResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ActivityResultListener listener) {
        listeners.remove(listener);
        heard.remove(listener);
        answered.remove(listener);
    }

    /** The listener's call was answered (its response, which may be sent from any thread). */
    public synchronized void onAnswered(ActivityResultListener listener) {
        if (heard.contains(listener)) {
            removeListener(listener);
        } else if (listeners.contains(listener)) {
            answered.add(listener);
        }
    }

    /**
     * The newest listener hears first, and of each kind only the newest (an older call of the same
     * kind waits for its own screen); true when one took the result, answered its call with it or
     * stopped listening on it.
     */
    public synchronized boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        List<ActivityResultListener> waiting = new ArrayList<>(listeners);
        Set<Class<?>> kinds = new HashSet<>();
        for (int i = waiting.size() - 1; i >= 0; i--) {
            ActivityResultListener listener = waiting.get(i);
            if (!listeners.contains(listener) || !kinds.add(listener.getClass())) {
                continue;
            }
            boolean before = answered.contains(listener);
            boolean took = listener.onActivityResult(requestCode, resultCode, data);
            // answered with this result, or done on hearing it: an older call of the same kind waits for its own screen
            took |= !listeners.contains(listener) || answered.contains(listener) && !before;
            if (answered.contains(listener)) {
                removeListener(listener);
            } else if (listeners.contains(listener)) {
                heard.add(listener);
            }
            if (took) {
                return true;
            }
        }
        return false;
    }
}
