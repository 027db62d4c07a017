package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: screens register for the events their @Subscribe methods take.
 */
public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public static EventBusHelper getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
