package app.util;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus.
 */
public final class EventBusHolder {
    private EventBusHolder() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    /** The bus of the otto-style subscribers (@com.squareup.otto.Subscribe), any thread. */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
