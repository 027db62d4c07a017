/*
 * Single shared instance whose accept method does nothing with its argument.
 */
package app.common.sink;

public final class EventSink {
    public static final EventSink INSTANCE = new EventSink();
    private EventSink() {
    }
    public void accept(Object obj) {
    }
}
