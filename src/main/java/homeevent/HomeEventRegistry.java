package homeevent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home screens listening for app-wide home events (such as the badge of the workbench).
 */
public final class HomeEventRegistry {

    public interface Listener {
        void setWorkbenchBadge(boolean badge);
    }

    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private HomeEventRegistry() {
    }

    public static void register(Listener listener) {
        LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void setWorkbenchBadge(boolean badge) {
        for (Listener listener : LISTENERS) {
            listener.setWorkbenchBadge(badge);
        }
    }
}
