package analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage events: a plain stand-in for the analytics service, keeping the events tracked.
 */
public enum EventTracker {
    INSTANCE;

    private final List<Map<String, String>> events = new ArrayList<>();

    public synchronized void track(String name, Map<String, String> values) {
        Map<String, String> event = new LinkedHashMap<>(values);
        event.put("event", name);
        events.add(event);
    }
}
