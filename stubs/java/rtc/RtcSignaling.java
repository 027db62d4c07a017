/*
 * Stand-in for the real-time call engine's signalling (a host that can't be had here): the engine
 * rings this device when someone calls it into a meeting. Here the host (the start runner, tests)
 * rings it through ring(); the app listens with setCallListener.
 */
package rtc;

import android.os.Handler;
import android.os.Looper;

public final class RtcSignaling {
    /** Told on the main thread of each call that rings this device. */
    public interface CallListener {
        void onIncomingCall(String meetingId, String roomId, String callerName, String department, String title);
    }

    private static volatile CallListener listener;

    private RtcSignaling() {
    }

    public static void setCallListener(CallListener callListener) {
        listener = callListener;
    }

    public static void ring(String meetingId, String roomId, String callerName, String department, String title) {
        final CallListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onIncomingCall(meetingId, roomId, callerName, department, title));
        }
    }
}
