package callback;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import listener.ActivityResultListener;

/**
 * Hands the light-app screen's activity results on to the operations waiting for them.
 */
public class BridgeCallback {
    private final List<ActivityResultListener> listeners = new ArrayList<>();

    public void addListener(ActivityResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ActivityResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * The newest listener hears first; true when one took the result.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
