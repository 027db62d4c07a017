package homeevent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Home screens listening for app-wide home events (such as the badge of the workbench); each is
 * also on the app's event bus while registered (the unread badges).
 */
public final class HomeEventRegistry {

    public interface Listener {
        void setWorkbenchBadge(boolean badge);
    }

    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private HomeEventRegistry() {
    }

    public static void register(Listener listener) {
        if (LISTENERS.addIfAbsent(listener)) {
            app.util.EventBusHolder.register(listener);
        }
    }

    public static void unregister(Listener listener) {
        if (LISTENERS.remove(listener)) {
            app.util.EventBusHolder.unregister(listener);
        }
    }

    public static void setWorkbenchBadge(boolean badge) {
        for (Listener listener : LISTENERS) {
            listener.setWorkbenchBadge(badge);
        }
    }
}
